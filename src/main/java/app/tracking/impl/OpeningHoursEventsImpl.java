package app.tracking.impl;

import app.tracking.events.OpeningHoursEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;

/**
 * Sends opening-hours events to the analytics tracker. flush forwards to the tracker's own flush.
 */
public final class OpeningHoursEventsImpl implements OpeningHoursEvents {
    private final AnalyticsTracker tracker;

    public OpeningHoursEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openOpeningHours() {
        tracker.trackEvent("opening_hours:open");
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
