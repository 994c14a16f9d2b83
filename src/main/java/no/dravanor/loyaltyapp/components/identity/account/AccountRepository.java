/*
 * Builds the account API once, in the constructor. A client derived from the given OkHttp client
 * gets a header interceptor and a 401 authenticator, and Retrofit serves AccountApi from the
 * settings' base URL with Gson and RxJava adapters. getUser wraps the plain API call so that each
 * member it loads also reaches ConsentGate.
 */
package no.dravanor.loyaltyapp.components.identity.account;

import java.io.IOException;

import app.data.remote.settings.Settings;
import no.dravanor.loyaltyapp.components.identity.ConsentGate;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The logged-in member's account at the back end. Requests carry the session's access token; a
 * refused token is renewed once through the AccountProvider.
 */
public final class AccountRepository {
    private final SessionProvider sessionProvider;
    private final AccountApi api;

    public AccountRepository(Settings settings, OkHttpClient client, SessionProvider sessionProvider,
                             AccountProvider accountProvider) {
        this.sessionProvider = sessionProvider;
        OkHttpClient authorized = client.newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder().header("X-Api-Key", settings.getApiKey());
                    Session session = sessionProvider.getSession();
                    // Without a session, the request goes out with the API key alone.
                    if (session != null) {
                        request.header("Authorization", "Bearer " + session.getAccessToken());
                    }
                    return chain.proceed(request.build());
                })
                .authenticator((route, response) -> {
                    // OkHttp calls this on a 401. A response that has a prior response is already
                    // a retry, so returning null stops after one renewal; with no session there is
                    // nothing to renew, and the 401 is passed on.
                    if (response.priorResponse() != null || sessionProvider.getSession() == null) {
                        return null;
                    }
                    try {
                        Session renewed = accountProvider.refreshSession();
                        // Builds on the refused request, which still carries the X-Api-Key header,
                        // and replaces only Authorization with the new token.
                        return response.request().newBuilder().header("Authorization", "Bearer " + renewed.getAccessToken()).build();
                    } catch (IOException e) {
                        // When the refresh fails it gives up, and the original 401 reaches
                        // Retrofit.
                        return null;
                    }
                })
                .build();
        this.api = new Retrofit.Builder()
                .baseUrl(settings.getApiBaseUrl())
                .client(authorized)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AccountApi.class);
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public AccountApi getApi() {
        return api;
    }

    /** The member, whose consents also update the consent gate and the tracking consent. */
    public Observable<UserRRO> getUser() {
        return api.getUser().doOnNext(ConsentGate::onUserLoaded);
    }
}
