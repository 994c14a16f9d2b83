/*
 * Each get() builds a new RewardsRepository on a freshly fetched session provider. Nothing here
 * caches it, so sharing one repository between screens is up to the caller.
 */
package no.dravanor.loyaltyapp.components.rewards.dialogs;

import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * Provides a RewardsRepository on the session provider.
 */
public final class RewardsRepositoryModule {
    private RewardsRepositoryModule() {
    }

    public static Provider<RewardsRepository> create(Provider<SessionProvider> sessionProvider) {
        return () -> new RewardsRepository(sessionProvider.get());
    }
}
