/*
 * Supplies the account provider lazily: each get() fetches the config from the config provider and
 * passes it to RewardsModule.provideSessionStore, which returns the config's refresh-token
 * delegate.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the config's refresh-token delegate.
 */
public final class SessionStoreModule {
    private SessionStoreModule() {
    }

    public static Provider<AccountProvider> create(RewardsModule module, Provider<RewardsConfig> configProvider) {
        return () -> module.provideSessionStore(configProvider.get());
    }
}
