/*
 * Dagger members injector that fills the analytics field of a HomeWebActivity from an AppTracker
 * provider.
 */
package no.dravanor.loyaltyapp.app;

import dagger.MembersInjector;
import java.util.Objects;
import javax.inject.Provider;

public final class HomeWebActivityMembersInjector implements MembersInjector<HomeWebActivity> {
    private final Provider<AppTracker> analyticsProvider;

    public HomeWebActivityMembersInjector(Provider<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<HomeWebActivity> create(Provider<AppTracker> analyticsProvider) {
        return new HomeWebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(HomeWebActivity homeWebActivity) {
        Objects.requireNonNull(homeWebActivity, "Cannot inject members into a null reference");
        // A null activity is rejected with a NullPointerException first, and the provider is asked
        // once per injectMembers call.
        homeWebActivity.analytics = this.analyticsProvider.get();
    }
}
