/*
 * Supplies the rewards API client: each get() pulls a config and an auth interceptor from their
 * providers and has RewardsModule build a Retrofit client from them, so repeated calls make
 * separate clients.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.AuthInterceptor;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApi;

/**
 * Provides the rewards API client.
 */
public final class RewardsApiModule {
    private RewardsApiModule() {
    }

    public static Provider<RewardsApi> create(RewardsModule module, Provider<RewardsConfig> configProvider,
                                              Provider<AuthInterceptor> authInterceptorProvider) {
        return () -> module.provideRewardsApi(configProvider.get(), authInterceptorProvider.get());
    }
}
