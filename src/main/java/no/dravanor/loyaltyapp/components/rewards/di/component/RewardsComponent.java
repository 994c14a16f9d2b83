/*
 * Lists what the rewards graph exposes to other code: the context, session objects, HTTP client,
 * API manager, repository, config and view-model factory, plus two methods that inject a rewards
 * activity or its overview fragment.
 */
package no.dravanor.loyaltyapp.components.rewards.di.component;

import android.content.Context;

import okhttp3.OkHttpClient;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewFragment;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.RewardsViewModelFactory;

public interface RewardsComponent {
    Context getContext();

    AccountProvider getSessionStore();

    PostLogoutOperation getIdentityRepository();

    OkHttpClient getHttpClient();

    RewardsApiManager getRewardsApiManager();

    RewardsRepository getRewardsRepository();

    RewardsConfig getRewardsConfig();

    RewardsViewModelFactory getRewardsViewModelFactory();

    /**
     * In DaggerRewardsComponent each inject call goes through a newly built activity-level
     * component.
     */
    void inject(RewardsActivity activity);

    void inject(RewardsOverviewFragment fragment);
}
