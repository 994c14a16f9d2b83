/*
 * Supplies the post-logout operation lazily: each get() fetches the config from the config
 * provider and passes it to RewardsModule.provideIdentityRepository, which returns the config's
 * post-logout operation.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the config's post-logout operation.
 */
public final class SessionModule {
    private SessionModule() {
    }

    public static Provider<PostLogoutOperation> create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return () -> module.provideIdentityRepository(configProvider.get());
    }
}
