package no.dravanor.loyaltyapp.components.rewards;

import common.loyalty.app.core.navigation.main.delegate.NavigationDelegate;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsPresenter;

/**
 * Fills the navigationDelegate and presenter fields of a RewardsActivity from the two providers
 * passed in at construction.
 */
public final class RewardsActivityMembersInjector implements e.a<RewardsActivity> {

    private final g.a.a<NavigationDelegate> configProvider;
    private final g.a.a<RewardsPresenter> viewModelProvider;


    public RewardsActivityMembersInjector(
            g.a.a<NavigationDelegate> configProvider,
            g.a.a<RewardsPresenter> viewModelProvider) {

        this.configProvider = configProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static e.a<RewardsActivity> create(
            g.a.a<NavigationDelegate> configProvider,
            g.a.a<RewardsPresenter> viewModelProvider) {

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
