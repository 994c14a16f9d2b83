/*
 * Tracking facade that records fixed-name events through AnalyticsTracker and passes web page
 * opens to a WebPageEventsImpl built over the same tracker. Both kinds of event therefore go to
 * one tracker and are covered by one flush.
 */
package no.dravanor.loyaltyapp.app;

import app.tracking.events.TrackingEvents;
import app.tracking.events.WebPageEvents;
import app.tracking.impl.WebPageEventsImpl;
import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;

public final class AppTracker implements TrackingEvents {
    private final AnalyticsTracker tracker;
    private final WebPageEvents webPageEvents;

    public AppTracker(AnalyticsTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
        this.webPageEvents = new WebPageEventsImpl(tracker);
    }

    @Override
    public void flush() {
        this.tracker.flush();
    }

    public void trackAppOpen() {
        // Event names are literal strings, and changing them changes the names the tracker
        // records.
        this.tracker.trackEvent("app:open");
    }

    public final void trackCustomerWebsiteOpen() {
        this.tracker.trackEvent("customer_website:open");
    }

    /** Tracks the opening of the app's web page with this id. */
    public void trackWebPage(String pageId) {
        this.webPageEvents.openWebPage(pageId);
    }
}
