/*
 * Each get() pulls a RewardsApi from apiProvider and wraps it. Nothing is cached, so two gets give
 * two managers.
 */
package no.dravanor.loyaltyapp.components.rewards.api;

import javax.inject.Provider;

/**
 * Provides a new RewardsApiManager on each get().
 */
public final class RewardsApiManager_Factory {
    private RewardsApiManager_Factory() {
    }

    public static Provider<RewardsApiManager> create(Provider<RewardsApi> apiProvider) {
        return () -> new RewardsApiManager(apiProvider.get());
    }
}
