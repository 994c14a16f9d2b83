/*
 * Tracks the opening of the shop list and actions on a single shop through the AnalyticsTracker
 * given at construction.
 */
package app.tracking.impl;

import app.tracking.events.ShopEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class ShopEventsImpl implements ShopEvents {
    private final AnalyticsTracker tracker;

    public ShopEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openShopList() {
        tracker.trackEvent("shop_list:open");
    }

    @Override
    public void openShop(String shopId) {
        // openShop and callShop send the shop under the same shop_id key and differ only in event
        // name; the list event carries no params.
        EventParams params = new EventParams();
        params.put("shop_id", shopId);
        tracker.track("shop:open", params);
    }

    @Override
    public void callShop(String shopId) {
        EventParams params = new EventParams();
        params.put("shop_id", shopId);
        tracker.track("shop:call", params);
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
