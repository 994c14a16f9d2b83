/*
 * Tracks the opening and closing of the welcome pages through the AnalyticsTracker given at
 * construction; the close event also records the page the user was on.
 */
package app.tracking.impl;

import app.tracking.events.WelcomePagesEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class WelcomePagesEventsImpl implements WelcomePagesEvents {
    private final AnalyticsTracker tracker;

    public WelcomePagesEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openWelcomePages() {
        tracker.trackEvent("welcome_pages:open");
    }

    @Override
    public void closeWelcomePages(Integer page) {
        EventParams params = new EventParams();
        // The page is required for this event
        if (page == null) {
            // Throwing here comes before put and track, so the EventParams already built is
            // discarded and no close event is tracked.
            throw new NullPointerException();
        }
        params.put("page", page);
        tracker.track("welcome_pages:close", params);
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
