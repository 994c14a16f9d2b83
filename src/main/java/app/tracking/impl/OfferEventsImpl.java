/*
 * Tracks offer list, collection, like, activation, filter and share events through the
 * AnalyticsTracker given at construction, using key names held in fields. Every method that sends
 * params builds its own EventParams, adds offer_version with the value 2 and calls track; only
 * likeSelectedOffer and likeDeselectedOffer use trackEvent with no params. clickOffer and the
 * three activation methods send the same offer id, collection id, filters and utm and differ only
 * in event name.
 */
package app.tracking.impl;

import java.util.List;

import app.tracking.events.OfferEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class OfferEventsImpl implements OfferEvents {
    private final AnalyticsTracker tracker;

    /**
     * Key names used by all the offer events; changing one changes that key in every event that
     * uses it.
     */
    private final String versionKey = "offer_version";
    private final String tagsFiltersKey = "offer_tags_filters";
    private final String shopsFiltersKey = "offer_shops_filters";
    private final String offerIdKey = "offer_id";
    private final String collectionIdKey = "offer_collection_id";
    private final String utmKey = "utm";

    public OfferEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openOffers() {
        EventParams params = new EventParams();
        // Even this event, which has no other data, carries the version key.
        params.put(versionKey, 2);
        tracker.track("offer:open", params);
    }

    @Override
    public void clickOffer(String offerId, String collectionId, List<String> tags, List<String> shops, String utm) {
        EventParams params = new EventParams();
        params.put(offerIdKey, offerId);
        // The tag and shop filter lists go through putList, while the ids, the version and utm go
        // through put.
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(collectionIdKey, collectionId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:click", params);
    }

    @Override
    public void viewOfferCollection(String collectionId, List<String> tags, List<String> shops, String utm) {
        EventParams params = new EventParams();
        params.put(collectionIdKey, collectionId);
        // There is no offer id here; the event sends the collection id together with the filters
        // in force.
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer_collection:view", params);
    }

    @Override
    public void likeOffer(String offerId, String utm) {
        EventParams params = new EventParams();
        // likeOffer and dislikeOffer build identical params and differ only in event name.
        params.put(offerIdKey, offerId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:like", params);
    }

    @Override
    public void dislikeOffer(String offerId, String utm) {
        EventParams params = new EventParams();
        params.put(offerIdKey, offerId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:dislike", params);
    }

    @Override
    public void activateOffer(String offerId, String collectionId, List<String> tags, List<String> shops, String utm) {
        EventParams params = new EventParams();
        // activateOffer, confirmOfferActivation and offerActivated fill params with the same keys
        // in the same order, so a new field has to be added to all three to keep the three steps
        // comparable.
        params.put(offerIdKey, offerId);
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(collectionIdKey, collectionId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:activate", params);
    }

    @Override
    public void confirmOfferActivation(String offerId, String collectionId, List<String> tags, List<String> shops, String utm) {
        EventParams params = new EventParams();
        params.put(offerIdKey, offerId);
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(collectionIdKey, collectionId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:activate_confirm", params);
    }

    @Override
    public void offerActivated(String offerId, String collectionId, List<String> tags, List<String> shops, String utm) {
        EventParams params = new EventParams();
        params.put(offerIdKey, offerId);
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(collectionIdKey, collectionId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:activated", params);
    }

    @Override
    public void changeOfferFilters(List<String> tags, List<String> shops) {
        EventParams params = new EventParams();
        // Only the filters and the version are sent: no offer id, collection id or utm.
        params.putList(tagsFiltersKey, tags);
        params.putList(shopsFiltersKey, shops);
        params.put(versionKey, 2);
        tracker.track("offer:filters_selected", params);
    }

    @Override
    public void shareOffer(String offerId, String utm) {
        EventParams params = new EventParams();
        params.put(offerIdKey, offerId);
        params.put(versionKey, 2);
        params.put(utmKey, utm);
        tracker.track("offer:shared", params);
    }

    @Override
    public void likeSelectedOffer() { tracker.trackEvent("offer:like_selected"); }

    @Override
    public void likeDeselectedOffer() { tracker.trackEvent("offer:like_deselected"); }

    @Override
    public void flush() {
        tracker.flush();
    }
}
