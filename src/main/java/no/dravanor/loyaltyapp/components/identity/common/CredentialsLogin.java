package no.dravanor.loyaltyapp.components.identity.common;

/**
 * A login with an identifier (e-mail or msisdn) and a password.
 */
public final class CredentialsLogin {
    private final String identifier;
    private final String password;

    public CredentialsLogin(String identifier, String password) {
        this.identifier = identifier;
        this.password = password;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPassword() {
        return password;
    }
}
