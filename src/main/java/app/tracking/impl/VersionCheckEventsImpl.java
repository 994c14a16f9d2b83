/*
 * Reports the version-check screen and the user's choice on optional and forced update prompts to
 * the AnalyticsTracker given at construction, each as a trackEvent with no params and a vcs: name.
 */
package app.tracking.impl;

import app.tracking.events.VersionCheckEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;

public final class VersionCheckEventsImpl implements VersionCheckEvents {
    private final AnalyticsTracker tracker;

    public VersionCheckEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openVersionCheck() {
        tracker.trackEvent("vcs:open");
    }

    @Override
    public void optionalUpdateClicked() {
        // Optional prompts record clicked or postponed, and forced prompts record clicked or
        // declined; each choice has its own event name rather than a param.
        tracker.trackEvent("vcs:optional_update_clicked");
    }

    @Override
    public void optionalUpdatePostponed() {
        tracker.trackEvent("vcs:optional_update_postponed");
    }

    @Override
    public void forcedUpdateClicked() {
        tracker.trackEvent("vcs:forced_update_clicked");
    }

    @Override
    public void forcedUpdateDeclined() {
        tracker.trackEvent("vcs:forced_update_declined");
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
