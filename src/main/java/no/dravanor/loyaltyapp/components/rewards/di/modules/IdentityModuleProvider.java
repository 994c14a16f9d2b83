package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the rewards module's SessionProvider through RewardsModule.
 */
public final class IdentityModuleProvider implements Factory<SessionProvider> {
    private final RewardsModule module;
    private final Provider<RewardsConfig> configProvider;

    public IdentityModuleProvider(RewardsModule module, Provider<RewardsConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;

    }

    @Override
    public SessionProvider get() {
        return module.provideSessionProvider(configProvider.get());
    }

    public static IdentityModuleProvider create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return new IdentityModuleProvider(module, configProvider);
    }
}
