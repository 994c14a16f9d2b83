package no.dravanor.loyaltyapp.app;

import java.util.Objects;

public final class HomeWebActivityMembersInjector implements e.a<HomeWebActivity> {
    private final g.a.a<AppTracker> analyticsProvider;

    public HomeWebActivityMembersInjector(g.a.a<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static e.a<HomeWebActivity> create(g.a.a<AppTracker> analyticsProvider) {
        return new HomeWebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(HomeWebActivity homeWebActivity) {
        Objects.requireNonNull(homeWebActivity, "Cannot inject members into a null reference");
        // The provider is queried on each injection, so whether activities share one tracker
        // depends on how that provider is scoped.
        homeWebActivity.analytics = this.analyticsProvider.get();
    }
}
