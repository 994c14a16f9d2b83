package no.dravanor.loyaltyapp.components.identity;

/**
 * Tells who is logged in.
 */
public interface Authenticator {
    /** The logged-in member's session, or null when nobody is logged in. */
    Object getUser();
}
