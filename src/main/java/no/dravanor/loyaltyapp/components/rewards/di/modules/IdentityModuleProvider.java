/*
 * Supplies the session provider lazily: each get() fetches the config from the config provider and
 * hands it to RewardsModule.provideSessionProvider, which returns the config's own session
 * provider.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the config's session provider.
 */
public final class IdentityModuleProvider {
    private IdentityModuleProvider() {
    }

    public static Provider<SessionProvider> create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return () -> module.provideSessionProvider(configProvider.get());
    }
}
