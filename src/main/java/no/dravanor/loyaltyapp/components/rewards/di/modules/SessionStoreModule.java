package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the rewards module's AccountProvider through RewardsModule.
 */
public final class SessionStoreModule implements Factory<AccountProvider> {
    private final RewardsModule module;
    private final Provider<RewardsConfig> configProvider;

    public SessionStoreModule(RewardsModule module, Provider<RewardsConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;

    }

    @Override
    public AccountProvider get() {
        return module.provideSessionStore(configProvider.get());
    }

    public static SessionStoreModule create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return new SessionStoreModule(module, configProvider);
    }
}
