package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * The logged-in member as the back end describes them.
 */
public final class UserRRO {
    private int id;
    private ProfileRRO profile;
    private UserConsentsRRO consents;

    public int getId() {
        return id;
    }

    public ProfileRRO getProfile() {
        return profile;
    }

    public UserConsentsRRO getConsents() {
        return consents;
    }
}
