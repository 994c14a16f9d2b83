/*
 * Wraps each rewards request: it signs the request with the current session and sends it. On a 401
 * it asks the delegate for a new session and sends the request once more. Any failure to renew
 * hands the first 401 response back to the caller.
 */
package no.dravanor.loyaltyapp.components.rewards.api;

import java.io.IOException;

import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs rewards requests with the client key, the user agent and the member's access token. A
 * request refused with 401 is sent once more after the refresh-token delegate renews the session.
 */
public final class AuthInterceptor implements Interceptor {
    private final RewardsConfig config;

    public AuthInterceptor(RewardsConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Session session = config.getSessionProvider().getSession();
        Response response = chain.proceed(sign(chain.request(), session));
        if (response.code() != 401 || session == null) {
            return response;
        }
        Session renewed;
        try {
            renewed = config.getRefreshTokenDelegate().refreshSession();
        } catch (IOException e) {
            // A failed refresh surfaces as the original 401, which RewardsApiManager reports as
            // onTokenExpired.
            return response;
        }
        if (renewed == null) {
            return response;
        }
        // The first response must be closed before the chain proceeds again. The retry's response
        // is returned as it is, even if it is another 401.
        response.close();
        return chain.proceed(sign(chain.request(), renewed));
    }

    private Request sign(Request request, Session session) {
        Request.Builder builder = request.newBuilder()
                .header("X-Api-Key", config.getClientAuthorization())
                .header("User-Agent", config.getUserAgentHeaderValue());
        if (session != null) {
            builder.header("Authorization", "Bearer " + session.getAccessToken());
        }
        return builder.build();
    }
}
