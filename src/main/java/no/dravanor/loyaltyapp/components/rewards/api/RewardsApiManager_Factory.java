package no.dravanor.loyaltyapp.components.rewards.api;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new RewardsApiManager on each get().
 */
public final class RewardsApiManager_Factory implements Factory<RewardsApiManager> {
    private final Provider<RewardsApi> apiProvider;

    public RewardsApiManager_Factory(Provider<RewardsApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RewardsApiManager get() {
        return new RewardsApiManager(apiProvider.get());
    }

    public static RewardsApiManager_Factory create(Provider<RewardsApi> apiProvider) {
        return new RewardsApiManager_Factory(apiProvider);
    }
}
