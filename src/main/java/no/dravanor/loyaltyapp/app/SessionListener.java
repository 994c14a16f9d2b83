/*
 * Post-authentication operation that rejects a null session and, for a given one, switches
 * navigation to its logged-in scopes. It also tells the core session it changed and registers that
 * session for pushes. LogoutHandler performs the matching logged-out steps.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;

public final class SessionListener implements PostAuthenticationOperation {
    private final NavigationList navigationList;

    public SessionListener(NavigationList navigationList) {
        Intrinsics.checkNotNullParameter(navigationList, "navigationList");
        this.navigationList = navigationList;
    }

    @Override
    public void execute(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.navigationList.showLoggedInNavigation();
        j.a.a.a.e.CoreSession.INSTANCE.onSessionChanged();
        PusherManager.INSTANCE.register(session);
    }
}
