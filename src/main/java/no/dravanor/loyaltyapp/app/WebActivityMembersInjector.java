/*
 * Dagger members injector that sets WebActivity.analytics from an AppTracker provider.
 */
package no.dravanor.loyaltyapp.app;

import dagger.MembersInjector;
import java.util.Objects;
import javax.inject.Provider;

public final class WebActivityMembersInjector implements MembersInjector<WebActivity> {
    private final Provider<AppTracker> analyticsProvider;

    public WebActivityMembersInjector(Provider<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<WebActivity> create(Provider<AppTracker> analyticsProvider) {
        return new WebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(WebActivity webActivity) {
        Objects.requireNonNull(webActivity, "Cannot inject members into a null reference");
        // A null activity throws a NullPointerException before the provider is asked, and each
        // injectMembers call asks it once.
        webActivity.analytics = this.analyticsProvider.get();
    }
}
