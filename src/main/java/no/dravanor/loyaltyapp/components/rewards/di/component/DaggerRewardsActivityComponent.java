/*
 * Serves a rewards screen's objects from two sources. Its getters forward straight to the parent
 * RewardsComponent, and three objects are built through ActivityModule. Each of those three is
 * wrapped in DoubleCheck, so it is built on the first get() and the same instance is returned for
 * the life of this component. inject() hands the navigation delegate and rewards presenter to a
 * RewardsActivity, and the overview presenter and config to a RewardsOverviewFragment.
 */
package no.dravanor.loyaltyapp.components.rewards.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivityMembersInjector;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.di.module.ActivityModule;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewFragment;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewPresenter;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.RewardsViewModelFactory;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;
import okhttp3.OkHttpClient;

/**
 * The component of one rewards screen: the app-level component's objects plus those its
 * ActivityModule makes, each made once per component.
 */
final class DaggerRewardsActivityComponent implements RewardsComponent {
    /**
     * Parent component. Every getter below forwards to it, so their instances are whatever the
     * parent returns.
     */
    private final RewardsComponent dependencies;
    private final Provider<NavigationDelegate> navigationDelegateProvider;
    private final Provider<RewardsPresenter> rewardsPresenterProvider;
    private final Provider<RewardsOverviewPresenter> overviewPresenterProvider;

    DaggerRewardsActivityComponent(RewardsComponent dependencies, ActivityModule module) {
        this.dependencies = dependencies;
        // Built lazily: the module is not called until the first get(), and only then is the
        // config read from the parent.
        this.navigationDelegateProvider = DoubleCheck.provider(() -> module.provideNavigationDelegate(dependencies.getRewardsConfig()));
        // Its three inputs are read from the parent at first use, not when this component is
        // constructed.
        this.rewardsPresenterProvider = DoubleCheck.provider(() -> module.provideRewardsPresenter(
                dependencies.getRewardsApiManager(), dependencies.getRewardsRepository(), dependencies.getRewardsConfig()));
        this.overviewPresenterProvider = DoubleCheck.provider(() -> module.provideOverviewPresenter(
                dependencies.getRewardsRepository(), dependencies.getRewardsConfig()));
    }

    @Override
    public void inject(RewardsActivity activity) {
        // A new members injector is made on each call, but it uses the same providers, so repeated
        // injections get the same presenter and navigation delegate.
        RewardsActivityMembersInjector.create(navigationDelegateProvider, rewardsPresenterProvider).injectMembers(activity);
    }

    @Override
    public void inject(RewardsOverviewFragment fragment) {
        // Every fragment injected by this component receives the same overview presenter instance.
        fragment.setPresenter(overviewPresenterProvider.get());
        fragment.setConfig(dependencies.getRewardsConfig());
    }

    @Override
    public Context getContext() {
        // This getter and those below hold no state of their own; each asks the parent on every
        // call.
        return dependencies.getContext();
    }

    @Override
    public AccountProvider getSessionStore() {
        return dependencies.getSessionStore();
    }

    @Override
    public PostLogoutOperation getIdentityRepository() {
        return dependencies.getIdentityRepository();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return dependencies.getHttpClient();
    }

    @Override
    public RewardsApiManager getRewardsApiManager() {
        return dependencies.getRewardsApiManager();
    }

    @Override
    public RewardsRepository getRewardsRepository() {
        return dependencies.getRewardsRepository();
    }

    @Override
    public RewardsConfig getRewardsConfig() {
        return dependencies.getRewardsConfig();
    }

    @Override
    public RewardsViewModelFactory getRewardsViewModelFactory() {
        return dependencies.getRewardsViewModelFactory();
    }
}
