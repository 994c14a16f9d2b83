/*
 * Reads the IdentityClient configuration once, at construction, and hands out the pieces that
 * DaggerComponentBuilder wraps in its providers. These are the configuration, the default
 * EventBus, the analytics tracker and a Retrofit IdentityManager.
 */
package no.dravanor.loyaltyapp.components.identity.di;

import android.app.Application;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.IdentityConfigProvider;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The identity module's app-wide dependencies, from the configuration the Application hands it.
 */
public final class IdentityModules {
    private final Application application;
    private final IdentityClient config;

    private IdentityModules(Application application) {
        this.application = application;
        // The Application must implement IdentityConfigProvider, otherwise the cast throws
        // ClassCastException.
        this.config = ((IdentityConfigProvider) application).getIdentityConfig();
    }

    public static IdentityModules create(Application application) {
        // Same as from; both build a new instance on each call.
        return from(application);
    }

    public static IdentityModules from(Application application) {
        return new IdentityModules(application);
    }

    public IdentityClient provideConfig() {
        return config;
    }

    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    public AnalyticsTracker provideAnalyticsTracker() {
        // Here the Application must also be an App, otherwise the cast throws.
        return ((App) application).getComponent().analyticsTracker();
    }

    /** The identity endpoints, called with the app's API key. */
    public IdentityManager provideIdentityManager() {
        // The key is read once, and the interceptor adds it as X-Api-Key to every request of this
        // client. newBuilder starts from the configured client, so its settings and connection
        // pool are shared. Each call builds a new Retrofit service; the component caches one per
        // component.
        String apiKey = config.getSettings().getApiKey();
        OkHttpClient client = config.getHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Api-Key", apiKey).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(config.getSettings().getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IdentityManager.class);
    }
}
