/*
 * Builds the objects of one rewards screen from the activity it holds. The navigation delegate
 * comes from the config's factory applied to that activity. Each call to a presenter method builds
 * a new presenter, and the two presenters share whichever repository and config the caller passes
 * in.
 */
package no.dravanor.loyaltyapp.components.rewards.di.module;

import androidx.fragment.app.FragmentActivity;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewPresenter;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;

/**
 * The objects of one rewards screen, made for its activity.
 */
public final class ActivityModule {
    private final FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    public NavigationDelegate provideNavigationDelegate(RewardsConfig config) {
        // The factory gets the held activity, so the delegate it makes belongs to this screen
        // only.
        return config.getMainNavigationActivityDelegateFactory().create(activity);
    }

    public RewardsPresenter provideRewardsPresenter(RewardsApiManager apiManager, RewardsRepository repository, RewardsConfig config) {
        return new RewardsPresenter(activity, apiManager, repository, config);
    }

    public RewardsOverviewPresenter provideOverviewPresenter(RewardsRepository repository, RewardsConfig config) {
        return new RewardsOverviewPresenter(repository, config);
    }
}
