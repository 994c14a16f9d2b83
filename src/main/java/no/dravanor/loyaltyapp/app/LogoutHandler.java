/*
 * Post-logout operation that puts the app back into the logged-out state. It switches the
 * navigation to its logged-out scopes, clears the stored session, notifies the core session,
 * unregisters pushes, records the profile logout event, and finally opens the login screen in a
 * fresh task. It performs the logged-out counterparts of the steps in SessionListener.
 */
package no.dravanor.loyaltyapp.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.tracking.events.AccountEvents;
import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;

public final class LogoutHandler implements PostLogoutOperation {
    private final Context context;
    private final AccountEvents identityAnalytics;
    private final NavigationList navigationList;
    private final SessionProvider sessionProvider;

    public LogoutHandler(Context context, NavigationList navigationList, SessionProvider sessionProvider, AccountEvents identityAnalytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(navigationList, "navigationList");
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        Intrinsics.checkNotNullParameter(identityAnalytics, "identityAnalytics");
        this.context = context;
        this.navigationList = navigationList;
        this.sessionProvider = sessionProvider;
        this.identityAnalytics = identityAnalytics;
    }

    private final void openLoginScreen() {
        Intent intent = new Intent(this.context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK, which needs
        // NEW_TASK, removes the existing activities, so the back stack holds only the login
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void execute() {
        this.navigationList.showLoggedOutNavigation();
        this.sessionProvider.clearSession();
        // Notified after the session is cleared, so it observes the logged-out state.
        j.a.a.a.e.CoreSession.INSTANCE.onSessionChanged();
        PusherManager.INSTANCE.unregister();
        this.identityAnalytics.profileLogout();
        openLoginScreen();
    }
}
