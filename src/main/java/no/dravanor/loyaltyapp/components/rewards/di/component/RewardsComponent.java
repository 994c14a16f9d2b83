package no.dravanor.loyaltyapp.components.rewards.di.component;

import android.content.Context;

import app.tracking.events.f_2;

import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.RewardsViewModelFactory;

/**
 * Object graph for the rewards module, built from one RewardsModule. Each accessor returns what
 * the implementing component's provider yields.
 */
public interface RewardsComponent {
    Context getContext();

    AccountProvider getSessionStore();

    PostLogoutOperation getIdentityRepository();

    f_2 getHttpClient();

    RewardsApiManager getRewardsApiManager();

    RewardsRepository getRewardsRepository();

    RewardsConfig getRewardsConfig();

    RewardsViewModelFactory getRewardsViewModelFactory();
}
