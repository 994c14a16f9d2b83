package no.dravanor.loyaltyapp.app;

import java.util.Objects;

public final class InformationWebActivityMembersInjector implements e.a<InformationWebActivity> {
    private final g.a.a<AppTracker> analyticsProvider;

    public InformationWebActivityMembersInjector(g.a.a<AppTracker> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static e.a<InformationWebActivity> create(g.a.a<AppTracker> analyticsProvider) {
        return new InformationWebActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(InformationWebActivity informationWebActivity) {
        Objects.requireNonNull(informationWebActivity, "Cannot inject members into a null reference");
        // The provider is queried on each injection; a null activity throws NullPointerException
        // before the provider is ever asked.
        informationWebActivity.analytics = this.analyticsProvider.get();
    }
}
