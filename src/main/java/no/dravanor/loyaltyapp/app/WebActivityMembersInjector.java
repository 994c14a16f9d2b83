package no.dravanor.loyaltyapp.app;

import java.util.Objects;

public final class WebActivityMembersInjector implements e.a<WebActivity> {
    private final g.a.a<AppTracker> analyticsProvider;

    public WebActivityMembersInjector(g.a.a<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static e.a<WebActivity> create(g.a.a<AppTracker> analyticsProvider) {
        return new WebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(WebActivity webActivity) {
        Objects.requireNonNull(webActivity, "Cannot inject members into a null reference");
        // The provider is queried on every injection; a null activity throws NullPointerException
        // first.
        webActivity.analytics = this.analyticsProvider.get();
    }
}
