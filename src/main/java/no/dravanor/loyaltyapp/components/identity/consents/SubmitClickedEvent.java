package no.dravanor.loyaltyapp.components.identity.consents;

/**
 * Posted when the member accepts the consents on the acceptance page.
 */
public final class SubmitClickedEvent {
}
