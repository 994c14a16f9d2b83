package no.dravanor.loyaltyapp.components.identity;

/**
 * What the back end is asked to e-mail a member who cannot log in.
 */
public enum IdentityAction {
    SendMagicLink,
    SendPasswordReset
}
