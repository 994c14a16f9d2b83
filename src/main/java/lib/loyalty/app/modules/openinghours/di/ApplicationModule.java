/*
 * Hand-written provider methods for the opening-hours component: create reads the Config from the
 * Application, and provideRepository builds the Retrofit API on a copy of its HTTP client.
 * DaggerActivityComponent calls these methods once each per component and passes the Config back
 * in as an argument.
 */
package lib.loyalty.app.modules.openinghours.di;

import android.app.Application;

import app.tracking.events.OpeningHoursEvents;
import j.a.a.a.h.CoreModuleConfigProvider;
import lib.loyalty.app.modules.openinghours.Config;
import no.dravanor.loyaltyapp.components.opening_hours.api.ApiKeyHeaderInterceptor;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursApi;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursRepository;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module-wide objects of the opening-hours module, from the config the Application hands out.
 */
public final class ApplicationModule {
    private final Config config;

    private ApplicationModule(Config config) {
        this.config = config;
    }

    public static ApplicationModule create(Application application) {
        // Throws ClassCastException if the Application does not implement
        // CoreModuleConfigProvider.
        return new ApplicationModule(((CoreModuleConfigProvider) application).getCoreModuleConfig());
    }

    public Config provideConfig() {
        return config;
    }

    public OpeningHoursEvents provideEvents(Config config) {
        return config.getEvents();
    }

    /** The key goes in a header; the interceptor also adds the mall's path to the address. */
    public OpeningHoursRepository provideRepository(Config config) {
        // newBuilder shares the base client's pool and settings, but the interceptor goes only on
        // the copy, so the client in Config stays without the key header.
        OkHttpClient client = config.getHttpClient().newBuilder()
                .addInterceptor(new ApiKeyHeaderInterceptor(config.getSettings().getApiKey()))
                .build();
        // The base address must parse and end with '/', else Retrofit throws
        // IllegalArgumentException.
        OpeningHoursApi api = new Retrofit.Builder()
                .baseUrl(config.getSettings().getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OpeningHoursApi.class);
        return new OpeningHoursRepository(api);
    }
}
