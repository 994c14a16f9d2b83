package no.dravanor.loyaltyapp.components.identity;

/**
 * Hands the identity module its configuration; the Application implements it.
 */
public interface IdentityConfigProvider {
    IdentityClient getIdentityConfig();
}
