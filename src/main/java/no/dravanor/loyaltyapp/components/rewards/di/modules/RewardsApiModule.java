package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.AuthInterceptor;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApi;

/**
 * Provides the rewards module's RewardsApi through RewardsModule.
 */
public final class RewardsApiModule implements Factory<RewardsApi> {
    private final RewardsModule module;
    private final Provider<RewardsConfig> configProvider;
    private final Provider<AuthInterceptor> authInterceptorProvider;

    public RewardsApiModule(RewardsModule module, Provider<RewardsConfig> configProvider, Provider<AuthInterceptor> authInterceptorProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.authInterceptorProvider = authInterceptorProvider;
    }

    @Override
    public RewardsApi get() {
        return module.provideRewardsApi(configProvider.get(), authInterceptorProvider.get());
    }

    public static RewardsApiModule create(RewardsModule module, Provider<RewardsConfig> configProvider, Provider<AuthInterceptor> authInterceptorProvider) {
        return new RewardsApiModule(module, configProvider, authInterceptorProvider);
    }
}
