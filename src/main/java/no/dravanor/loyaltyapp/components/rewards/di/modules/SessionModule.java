package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the rewards module's PostLogoutOperation through RewardsModule.
 */
public final class SessionModule implements Factory<PostLogoutOperation> {
    private final RewardsModule module;
    private final Provider<RewardsConfig> configProvider;

    public SessionModule(RewardsModule module, Provider<RewardsConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;

    }

    @Override
    public PostLogoutOperation get() {
        return module.provideIdentityRepository(configProvider.get());
    }

    public static SessionModule create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return new SessionModule(module, configProvider);
    }
}
