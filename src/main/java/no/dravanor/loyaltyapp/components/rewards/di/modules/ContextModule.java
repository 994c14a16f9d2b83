package no.dravanor.loyaltyapp.components.rewards.di.modules;

import dagger.internal.Factory;

import android.content.Context;

/**
 * Provides the rewards module's Context through RewardsModule.
 */
public final class ContextModule implements Factory<Context> {
    private final RewardsModule module;

    public ContextModule(RewardsModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.provideContext();
    }

    public static ContextModule create(RewardsModule module) {
        return new ContextModule(module);
    }
}
