package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * The logged-in member as the back end describes them.
 */
public final class UserRRO {
    private ProfileRRO profile;
    private UserConsentsRRO consents;

    public ProfileRRO getProfile() {
        return profile;
    }

    public UserConsentsRRO getConsents() {
        return consents;
    }
}
