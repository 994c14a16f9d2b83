/*
 * Fills the two injected fields of a RewardsActivity from Dagger providers. The constructor, or
 * create, keeps the two providers. Each injectMembers call then asks each provider once and writes
 * the values straight into the activity's fields, navigationDelegate first and then presenter. A
 * null activity is rejected with NullPointerException before any provider is called.
 */
package no.dravanor.loyaltyapp.components.rewards;

import dagger.MembersInjector;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;

public final class RewardsActivityMembersInjector implements MembersInjector<RewardsActivity> {

    private final Provider<NavigationDelegate> navigationDelegateProvider;
    private final Provider<RewardsPresenter> presenterProvider;


    public RewardsActivityMembersInjector(
            Provider<NavigationDelegate> navigationDelegateProvider,
            Provider<RewardsPresenter> presenterProvider) {

        this.navigationDelegateProvider = navigationDelegateProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RewardsActivity> create(
            Provider<NavigationDelegate> navigationDelegateProvider,
            Provider<RewardsPresenter> presenterProvider) {

        return new RewardsActivityMembersInjector(
                navigationDelegateProvider,
                presenterProvider);
    }


    @Override
    public void injectMembers(RewardsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, so they must stay visible to this package; whether get
        // returns a new or shared object depends on the provider's binding.
        instance.navigationDelegate = navigationDelegateProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
