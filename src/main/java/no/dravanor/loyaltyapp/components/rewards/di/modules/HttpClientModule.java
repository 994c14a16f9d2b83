package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import okhttp3.OkHttpClient;

/**
 * Provides the rewards module's OkHttpClient through RewardsModule.
 */
public final class HttpClientModule implements Factory<OkHttpClient> {
    private final RewardsModule module;
    private final Provider<RewardsConfig> configProvider;

    public HttpClientModule(RewardsModule module, Provider<RewardsConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;

    }

    @Override
    public OkHttpClient get() {
        return module.provideHttpClient(configProvider.get());
    }

    public static HttpClientModule create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return new HttpClientModule(module, configProvider);
    }
}
