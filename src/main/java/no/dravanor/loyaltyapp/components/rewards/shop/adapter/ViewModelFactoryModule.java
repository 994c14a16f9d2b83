/*
 * Each get() creates a new RewardsViewModelFactory through its no-argument constructor; no
 * instance is cached.
 */
package no.dravanor.loyaltyapp.components.rewards.shop.adapter;

import javax.inject.Provider;

/**
 * Provides a RewardsViewModelFactory.
 */
public final class ViewModelFactoryModule {
    private ViewModelFactoryModule() {
    }

    public static Provider<RewardsViewModelFactory> create() {
        return RewardsViewModelFactory::new;
    }
}
