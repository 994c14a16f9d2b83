package no.dravanor.loyaltyapp.app;

import h.y.d.l_2;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;

public final class AppTracker implements j.a.a.a.a.a.a {
    private final AnalyticsTracker tracker;

    public AppTracker(AnalyticsTracker tracker) {
        l_2.e(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void flush() {
        this.tracker.flush();
    }

    public void trackAppOpen() {
        // Event names go to the tracker verbatim; changing a string changes which event is
        // recorded.
        this.tracker.trackEvent("app:open");
    }

    public final void trackCustomerWebsiteOpen() {
        this.tracker.trackEvent("customer_website:open");
    }
}
