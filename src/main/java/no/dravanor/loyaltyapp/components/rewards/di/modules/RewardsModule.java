/*
 * Holds the application and derives the rewards dependencies from it. The context is the
 * application itself, and the config comes from the application acting as RewardsConfigProvider.
 * The HTTP client, API, session and logout objects are read from that config or built on it. The
 * static Provider factories in this package call these package-private methods, each passing in a
 * config taken from its own config provider.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import android.app.Application;
import android.content.Context;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfigProvider;
import no.dravanor.loyaltyapp.components.rewards.api.AuthInterceptor;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rewards module's objects, made from the application and the RewardsConfig it provides.
 */
public final class RewardsModule {
    private final Application application;

    public RewardsModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    RewardsConfig provideConfig() {
        // The application must implement RewardsConfigProvider; otherwise this cast throws
        // ClassCastException.
        return ((RewardsConfigProvider) application).getConfig();
    }

    OkHttpClient provideHttpClient(RewardsConfig config) {
        return config.getOkHttpClient();
    }

    /** The API of the programme named by the config's slug, under the config's API base URL. */
    RewardsApi provideRewardsApi(RewardsConfig config, AuthInterceptor authInterceptor) {
        // newBuilder derives a new client from the config's one, so the auth interceptor is added
        // only to the API's client and not to the shared client. getApiBaseUrl must end in a
        // slash, or "rewards" is glued onto its last segment. For example, a base ending in "/"
        // and the slug "club" give base + "rewards/club/". The trailing slash is one Retrofit
        // requires.
        return new Retrofit.Builder()
                .baseUrl(config.getApiBaseUrl() + "rewards/" + config.getSlug() + "/")
                .client(config.getOkHttpClient().newBuilder().addInterceptor(authInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RewardsApi.class);
    }

    AccountProvider provideSessionStore(RewardsConfig config) {
        return config.getRefreshTokenDelegate();
    }

    PostLogoutOperation provideIdentityRepository(RewardsConfig config) {
        return config.getPostLogoutOperation();
    }

    SessionProvider provideSessionProvider(RewardsConfig config) {
        return config.getSessionProvider();
    }
}
