package no.dravanor.loyaltyapp.components.identity.session;

/**
 * A logged-in member: the tokens the back end issued at login and the member's id.
 */
public final class Session {
    private final String accessToken;
    private final String refreshToken;
    private final int memberId;

    public Session(String accessToken, String refreshToken, int memberId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.memberId = memberId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getMemberId() {
        return memberId;
    }
}
