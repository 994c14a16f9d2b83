/*
 * Dagger members injector for LauncherActivity that fills three fields: the AppTracker, the
 * SessionProvider and the PostAuthenticationOperation. It keeps providers, not values, so each
 * injectMembers call resolves all three anew.
 */
package no.dravanor.loyaltyapp.app;

import dagger.MembersInjector;
import java.util.Objects;
import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

public final class LauncherActivityMembersInjector implements MembersInjector<LauncherActivity> {
    private final Provider<AppTracker> analyticsProvider;
    private final Provider<SessionProvider> sessionProvider;
    private final Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;

    /**
     * Provider arguments are stored as given without null checks, so a null one fails only when
     * injectMembers reaches it.
     */
    public LauncherActivityMembersInjector(Provider<AppTracker> analyticsProvider, Provider<SessionProvider> sessionProvider, Provider<PostAuthenticationOperation> postAuthenticationOperationProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.postAuthenticationOperationProvider = postAuthenticationOperationProvider;
    }

    public static MembersInjector<LauncherActivity> create(Provider<AppTracker> analyticsProvider, Provider<SessionProvider> sessionProvider, Provider<PostAuthenticationOperation> postAuthenticationOperationProvider) {
        return new LauncherActivityMembersInjector(analyticsProvider, sessionProvider, postAuthenticationOperationProvider);
    }

    @Override
    public void injectMembers(LauncherActivity launcherActivity) {
        // The null activity check runs before any provider is asked. The fields are then set in
        // the order shown, so a throwing provider leaves the later fields unset.
        Objects.requireNonNull(launcherActivity, "Cannot inject members into a null reference");
        launcherActivity.analytics = this.analyticsProvider.get();
        launcherActivity.sessionProvider = this.sessionProvider.get();
        launcherActivity.postAuthenticationOperation = this.postAuthenticationOperationProvider.get();
    }
}
