package no.dravanor.loyaltyapp.components.rewards.dialogs;

import dagger.internal.Factory;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * Creates a RewardsRepository on the session provider.
 */
public final class RewardsRepositoryModule implements Factory<RewardsRepository> {
    private final Provider<SessionProvider> sessionProvider;

    public RewardsRepositoryModule(Provider<SessionProvider> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public RewardsRepository get() {
        return new RewardsRepository(sessionProvider.get());
    }

    public static RewardsRepositoryModule create(Provider<SessionProvider> sessionProvider) {
        return new RewardsRepositoryModule(sessionProvider);
    }
}
