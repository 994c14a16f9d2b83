package no.dravanor.loyaltyapp.components.pusher.api;

import java.util.Collections;
import java.util.Map;

import app.data.remote.settings.Settings;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * The back end's push API. Each request carries the access token of the session current when it
 * is sent, so a call made again after a token refresh sends the new token.
 */
public final class PusherApiManager {
    private final PusherApi api;

    public PusherApiManager(Settings settings, OkHttpClient client, SessionProvider sessionProvider) {
        OkHttpClient authorizedClient = client.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder().header("X-Api-Key", settings.getApiKey());
            Session session = sessionProvider.getSession();
            if (session != null) {
                request.header("Authorization", "Bearer " + session.getAccessToken());
            }
            return chain.proceed(request.build());
        }).build();
        this.api = new Retrofit.Builder()
                .baseUrl(settings.getApiBaseUrl())
                .client(authorizedClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(PusherApi.class);
    }

    /**
     * Stores the device's push token for the logged-in member.
     */
    public Single<ResponseBody> updateFirebaseToken(String token) {
        return api.updateToken(Collections.singletonMap("token", token));
    }

    interface PusherApi {
        @PUT("push/token")
        Single<ResponseBody> updateToken(@Body Map<String, String> body);
    }
}
