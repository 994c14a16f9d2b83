package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;

import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides the rewards module's RewardsConfig through RewardsModule.
 */
public final class ConfigModule implements Factory<RewardsConfig> {
    private final RewardsModule module;

    public ConfigModule(RewardsModule module) {
        this.module = module;
    }

    @Override
    public RewardsConfig get() {
        return module.provideConfig();
    }

    public static ConfigModule create(RewardsModule module) {
        return new ConfigModule(module);
    }
}
