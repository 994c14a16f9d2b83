package no.dravanor.loyaltyapp.components.rewards.shop.adapter;

import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the rewards screens' view models through their no-argument constructors.
 */
public final class RewardsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
}
