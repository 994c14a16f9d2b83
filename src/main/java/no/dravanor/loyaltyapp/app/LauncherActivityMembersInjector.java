package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

public final class LauncherActivityMembersInjector implements e.a<LauncherActivity> {
    private final g.a.a<AppTracker> analyticsProvider;
    private final g.a.a<SessionProvider> sessionProvider;
    private final g.a.a<PostAuthenticationOperation> sessionListenerProvider;

    public LauncherActivityMembersInjector(g.a.a<AppTracker> analyticsProvider, g.a.a<SessionProvider> sessionProvider, g.a.a<PostAuthenticationOperation> sessionListenerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.sessionListenerProvider = sessionListenerProvider;
    }

    public static e.a<LauncherActivity> create(g.a.a<AppTracker> analyticsProvider, g.a.a<SessionProvider> sessionProvider, g.a.a<PostAuthenticationOperation> sessionListenerProvider) {
        return new LauncherActivityMembersInjector(analyticsProvider, sessionProvider, sessionListenerProvider);
    }

    @Override
    public void injectMembers(LauncherActivity launcherActivity) {
        // Throws NullPointerException with this message before any of the three providers is
        // queried.
        Objects.requireNonNull(launcherActivity, "Cannot inject members into a null reference");
        // Each provider is asked anew on every injection, so whether instances are shared depends
        // on their scopes, not on this class.
        launcherActivity.analytics = this.analyticsProvider.get();
        launcherActivity.sessionProvider = this.sessionProvider.get();
        launcherActivity.sessionListener = this.sessionListenerProvider.get();
    }
}
