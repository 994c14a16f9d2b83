/*
 * Each get() reads configProvider anew and builds a fresh AuthInterceptor from it, caching
 * nothing.
 */
package no.dravanor.loyaltyapp.components.rewards.api;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Provides a new AuthInterceptor on each get().
 */
public final class AuthInterceptor_Factory {
    private AuthInterceptor_Factory() {
    }

    public static Provider<AuthInterceptor> create(Provider<RewardsConfig> configProvider) {
        return () -> new AuthInterceptor(configProvider.get());
    }
}
