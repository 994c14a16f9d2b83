package no.dravanor.loyaltyapp.components.identity;

/**
 * What a member logs in with.
 */
public enum LoginMethod {
    Email,
    Msisdn
}
