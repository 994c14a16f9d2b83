/*
 * Records web page openings through track, identifying the page only by the name passed in.
 */
package app.tracking.impl;

import app.tracking.events.WebPageEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class WebPageEventsImpl implements WebPageEvents {
    private final AnalyticsTracker tracker;

    public WebPageEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openWebPage(String name) {
        EventParams params = new EventParams();
        // The name is sent as given under the name key; no url is recorded.
        params.put("name", name);
        tracker.track("webpage:open", params);
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
