package no.dravanor.loyaltyapp.components.shops.api;

import java.io.IOException;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Sends the API key and, for a logged-in member, the access token. When the back end rejects
 * the token, renews it once with the refresh token and repeats the request.
 */
public class SessionInterceptor implements Interceptor, Authenticator {
    private final String apiKey;
    private final SessionProvider sessionProvider;
    private final AccountProvider refreshTokenDelegate;

    public SessionInterceptor(String apiKey, SessionProvider sessionProvider, AccountProvider refreshTokenDelegate) {
        this.apiKey = apiKey;
        this.sessionProvider = sessionProvider;
        this.refreshTokenDelegate = refreshTokenDelegate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder().header("X-Api-Key", apiKey);
        Session session = sessionProvider.getSession();
        if (session != null) {
            request.header("Authorization", "Bearer " + session.getAccessToken());
        }
        return chain.proceed(request.build());
    }

    @Override
    public Request authenticate(Route route, Response response) {
        if (sessionProvider.getSession() == null || response.priorResponse() != null) {
            return null;
        }
        Session renewed;
        try {
            renewed = refreshTokenDelegate.refreshSession();
        } catch (IOException e) {
            // The refresh token was refused: the rejection stands.
            return null;
        }
        return response.request().newBuilder().header("Authorization", "Bearer " + renewed.getAccessToken()).build();
    }
}
