/*
 * Gson fills the three fields from the token endpoint's JSON by their snake_case names; toSession
 * copies them into a Session.
 */
package no.dravanor.loyaltyapp.app.oauth;

import com.google.gson.annotations.SerializedName;

import no.dravanor.loyaltyapp.components.identity.session.Session;

/**
 * The token endpoint's answer.
 */
public final class OAuthToken {
    @SerializedName("access_token")
    String accessToken;
    @SerializedName("refresh_token")
    String refreshToken;
    /**
     * A primitive int, so an answer without member_id leaves 0.
     */
    @SerializedName("member_id")
    int memberId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Session toSession() {
        return new Session(accessToken, refreshToken, memberId);
    }
}
