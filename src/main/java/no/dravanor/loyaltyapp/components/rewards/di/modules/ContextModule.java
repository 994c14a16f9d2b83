/*
 * Wraps RewardsModule.provideContext in a Provider; each get() returns the module's application as
 * the context.
 */
package no.dravanor.loyaltyapp.components.rewards.di.modules;

import android.content.Context;
import javax.inject.Provider;

/**
 * Provides the rewards module's context.
 */
public final class ContextModule {
    private ContextModule() {
    }

    public static Provider<Context> create(RewardsModule module) {
        return module::provideContext;
    }
}
