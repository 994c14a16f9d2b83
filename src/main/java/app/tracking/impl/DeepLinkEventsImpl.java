/*
 * Records a universal link being opened through track, with the opened url and the member id in
 * one EventParams.
 */
package app.tracking.impl;

import app.tracking.events.DeepLinkEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class DeepLinkEventsImpl implements DeepLinkEvents {
    private final AnalyticsTracker tracker;

    public DeepLinkEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void universalLinkClicked(String url, int memberId) {
        EventParams params = new EventParams();
        // The keys are uri and memberId, while AccountEventsImpl sends the member id under
        // member_id.
        params.put("uri", url);
        params.put("memberId", memberId);
        tracker.track("universal_link:click", params);
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
