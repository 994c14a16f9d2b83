package no.dravanor.loyaltyapp.components.rewards;

import dagger.MembersInjector;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;

/**
 * Fills the navigationDelegate and presenter fields of a RewardsActivity from the two providers
 * passed in at construction.
 */
public final class RewardsActivityMembersInjector implements MembersInjector<RewardsActivity> {

    private final Provider<NavigationDelegate> configProvider;
    private final Provider<RewardsPresenter> viewModelProvider;


    public RewardsActivityMembersInjector(
            Provider<NavigationDelegate> configProvider,
            Provider<RewardsPresenter> viewModelProvider) {

        this.configProvider = configProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<RewardsActivity> create(
            Provider<NavigationDelegate> configProvider,
            Provider<RewardsPresenter> viewModelProvider) {

        return new RewardsActivityMembersInjector(
                configProvider,
                viewModelProvider);
    }


    @Override
    public void injectMembers(RewardsActivity instance) {
        // A null instance fails fast, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() once on each provider, in this order. Every activity receives
        // whatever the providers return at that moment.
        instance.navigationDelegate = configProvider.get();
        instance.presenter = viewModelProvider.get();
    }
}
