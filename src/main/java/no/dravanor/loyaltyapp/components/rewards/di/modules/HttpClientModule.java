/*
 * Supplies the HTTP client as a Provider: each get() first fetches a config from the config
 * provider, then asks the module for that config's client.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import okhttp3.OkHttpClient;

/**
 * Provides the config's HTTP client.
 */
public final class HttpClientModule {
    private HttpClientModule() {
    }

    public static Provider<OkHttpClient> create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return () -> module.provideHttpClient(configProvider.get());
    }
}
