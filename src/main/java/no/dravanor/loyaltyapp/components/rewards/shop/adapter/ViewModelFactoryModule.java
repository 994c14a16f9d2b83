package no.dravanor.loyaltyapp.components.rewards.shop.adapter;

import dagger.internal.Factory;

/**
 * Creates a RewardsViewModelFactory.
 */
public final class ViewModelFactoryModule implements Factory<RewardsViewModelFactory> {
    private static final ViewModelFactoryModule INSTANCE = new ViewModelFactoryModule();

    @Override
    public RewardsViewModelFactory get() {
        return new RewardsViewModelFactory();
    }

    public static ViewModelFactoryModule create() {
        return INSTANCE;
    }
}
