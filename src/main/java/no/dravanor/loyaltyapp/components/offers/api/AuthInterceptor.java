/*
 * Adds the API key and, when a session exists, a bearer token to each offers request. On a 401 for
 * a request that carried a token it asks AccountProvider for a renewed session and resends the
 * request once with the new token. If renewal fails, the first 401 reaches the caller unchanged.
 */
package no.dravanor.loyaltyapp.components.offers.api;

import java.io.IOException;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the API key and the member's access token with each offers request. When the back end
 * rejects the token, the session is renewed once and the request sent again.
 */
public final class AuthInterceptor implements Interceptor {
    private final String apiKey;
    private final SessionProvider sessionProvider;
    private final AccountProvider accountProvider;

    public AuthInterceptor(String apiKey, SessionProvider sessionProvider, AccountProvider accountProvider) {
        this.apiKey = apiKey;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Session session = sessionProvider.getSession();
        Response response = chain.proceed(authorize(chain.request(), session));
        // Without a session there is nothing to renew, so a 401 passes through like any other
        // code.
        if (response.code() != 401 || session == null) {
            return response;
        }
        Session renewed;
        try {
            renewed = accountProvider.refreshSession();
        } catch (IOException e) {
            return response;
        }
        // The first response is closed before the retry so its connection is released; a 401 on
        // the retry is returned without another refresh.
        response.close();
        return chain.proceed(authorize(chain.request(), renewed));
    }

    private Request authorize(Request request, Session session) {
        Request.Builder builder = request.newBuilder().header("X-Api-Key", apiKey);
        if (session != null) {
            builder.header("Authorization", "Bearer " + session.getAccessToken());
        }
        return builder.build();
    }
}
