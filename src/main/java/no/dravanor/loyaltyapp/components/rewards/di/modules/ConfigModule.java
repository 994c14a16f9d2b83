/*
 * Wraps RewardsModule.provideConfig in a Provider; each get() calls it again, and nothing is
 * cached here.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the RewardsConfig of the application.
 */
public final class ConfigModule {
    private ConfigModule() {
    }

    public static Provider<RewardsConfig> create(RewardsModule module) {
        return module::provideConfig;
    }
}
