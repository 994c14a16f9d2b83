/*
 * Builds the shop module's app-wide objects from the ShopListConfig that the Application supplies:
 * the locale, and a ShopsApi whose HTTP client adds the session headers. DaggerShopComponent calls
 * these methods and caches each result.
 */
package no.dravanor.loyaltyapp.components.shops.di;

import android.app.Application;

import java.util.Locale;

import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.shops.ShopListConfigProvider;
import no.dravanor.loyaltyapp.components.shops.api.SessionInterceptor;
import no.dravanor.loyaltyapp.components.shops.api.ShopsApi;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module-wide objects of the shop module, from the config the Application hands out.
 */
public final class ShopAppModule {
    private final ShopListConfig config;

    private ShopAppModule(ShopListConfig config) {
        this.config = config;
    }

    public static ShopAppModule create(Application application) {
        // The Application must implement ShopListConfigProvider, or this cast throws
        // ClassCastException.
        return new ShopAppModule(((ShopListConfigProvider) application).getShopListConfig());
    }

    public ShopListConfig provideConfig() {
        return config;
    }

    public Locale provideLocale(ShopListConfig config) {
        return config.getLocaleProvider().getLocale();
    }

    public ShopsApi provideShopsApi(ShopListConfig config) {
        SessionInterceptor session = new SessionInterceptor(config.getApiKey(), config.getSessionProvider(),
                config.getRefreshTokenDelegate());
        // newBuilder keeps the config client's settings; the one SessionInterceptor acts as
        // interceptor, adding headers to every request, and as authenticator, which OkHttp
        // consults on 401 responses.
        OkHttpClient client = config.getHttpClient().newBuilder()
                .addInterceptor(session)
                .authenticator(session)
                .build();
        // Relative paths such as shops resolve against the configured base URL; Gson maps the JSON
        // bodies and the RxJava adapter lets methods return Observable and Completable.
        return new Retrofit.Builder()
                .baseUrl(config.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ShopsApi.class);
    }
}
