/*
 * Persists the member's Session as one JSON string under a single key in private
 * SharedPreferences, and renews it through the OAuth token endpoint. refreshSession reads the
 * stored session, posts a refresh_token grant and writes the renewed session back, so later
 * getSession calls see the new access token. Writes use apply(), so in-process reads see them at
 * once while the disk write finishes in the background.
 */
package no.dravanor.loyaltyapp.components.identity.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.data.remote.settings.Settings;
import no.dravanor.loyaltyapp.app.oauth.OAuthProvider;
import no.dravanor.loyaltyapp.app.oauth.OAuthToken;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;

/**
 * Keeps the session in private preferences as JSON and renews its access token with the refresh
 * token at the back end's token endpoint.
 */
public final class SessionStore implements SessionProvider, AccountProvider {
    private static final String KEY_SESSION = "session";

    private final SharedPreferences preferences;
    private final OkHttpClient client;
    private final OAuthProvider oAuthProvider;
    private final Gson gson = new Gson();

    public SessionStore(Context context, Settings settings, OkHttpClient client) {
        this.preferences = context.getSharedPreferences("no.dravanor.loyaltyapp.components.identity.session", Context.MODE_PRIVATE);
        this.client = client;
        this.oAuthProvider = new OAuthProvider(settings);
    }

    @Override
    public Session getSession() {
        String json = preferences.getString(KEY_SESSION, null);
        // A missing key means nobody is logged in, so null is returned rather than an empty
        // Session.
        return json == null ? null : gson.fromJson(json, Session.class);
    }

    @Override
    public void storeSession(Session session) {
        preferences.edit().putString(KEY_SESSION, gson.toJson(session)).apply();
    }

    @Override
    public void clearSession() {
        preferences.edit().remove(KEY_SESSION).apply();
    }

    @Override
    public synchronized Session refreshSession() throws IOException {
        Session session = getSession();
        if (session == null) {
            throw new IOException("No session to refresh");
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("grant_type", "refresh_token");
        fields.put("refresh_token", session.getRefreshToken());
        OAuthToken token;
        try {
            token = oAuthProvider.requestToken(client, fields);
        } catch (HttpException e) {
            // The refusal is wrapped as IOException to keep within the interface's declared
            // failure type, which AuthInterceptor catches to return the original 401.
            throw new IOException("Refresh token refused: " + e.code(), e);
        }
        // When the token response carries no new refresh token, the old one is kept so the next
        // refresh still has one to send.
        String refreshToken = token.getRefreshToken() != null ? token.getRefreshToken() : session.getRefreshToken();
        Session renewed = new Session(token.getAccessToken(), refreshToken, session.getMemberId());
        storeSession(renewed);
        return renewed;
    }
}
