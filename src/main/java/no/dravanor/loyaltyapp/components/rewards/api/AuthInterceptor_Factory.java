package no.dravanor.loyaltyapp.components.rewards.api;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;

/**
 * Creates a new AuthInterceptor on each get().
 */
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
    private final Provider<RewardsConfig> configProvider;

    public AuthInterceptor_Factory(Provider<RewardsConfig> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public AuthInterceptor get() {
        return new AuthInterceptor(configProvider.get());
    }

    public static AuthInterceptor_Factory create(Provider<RewardsConfig> configProvider) {
        return new AuthInterceptor_Factory(configProvider);
    }
}
