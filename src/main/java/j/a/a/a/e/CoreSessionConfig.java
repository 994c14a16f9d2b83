package j.a.a.a.e;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * Core session config: where the member's session is stored.
 */
public final class CoreSessionConfig {
    private final SessionProvider sessionProvider;

    public CoreSessionConfig(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }
}
