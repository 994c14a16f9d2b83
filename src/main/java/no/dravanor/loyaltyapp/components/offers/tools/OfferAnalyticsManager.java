/*
 * Maps each offer action to one OfferEvents call keyed by the offer id as a string, e.g. 42
 * becomes "42", with null or empty lists for every other argument. onViewDetached flushes the
 * events these calls tracked.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import java.util.Collections;

import app.tracking.events.OfferEvents;

/**
 * Tracks what a member does with offers, as offer events.
 */
public final class OfferAnalyticsManager {
    private final OfferEvents events;

    public OfferAnalyticsManager(OfferEvents events) {
        this.events = events;
    }

    public void trackOffersOpened() {
        events.openOffers();
    }

    public void trackOfferClicked(int offerId) {
        events.clickOffer(String.valueOf(offerId), null, Collections.emptyList(), Collections.emptyList(), null);
    }

    public void trackActivateClicked(int offerId) {
        events.activateOffer(String.valueOf(offerId), null, Collections.emptyList(), Collections.emptyList(), null);
    }

    public void trackUseOffer(int offerId) {
        // The event names do not follow the method names one to one: trackUseOffer sends
        // confirmOfferActivation and trackUseConfirmed sends offerActivated.
        events.confirmOfferActivation(String.valueOf(offerId), null, Collections.emptyList(), Collections.emptyList(), null);
    }

    public void trackUseConfirmed(int offerId) {
        events.offerActivated(String.valueOf(offerId), null, Collections.emptyList(), Collections.emptyList(), null);
    }

    public void trackLinkFetched(int offerId) {
        // Fetching a share link is tracked as sharing the offer.
        events.shareOffer(String.valueOf(offerId), null);
    }

    public void trackOfferLiked(int offerId) {
        events.likeOffer(String.valueOf(offerId), null);
    }

    public void trackOfferUnliked(int offerId) {
        events.dislikeOffer(String.valueOf(offerId), null);
    }

    /** Sends the events tracked so far. */
    public void onViewDetached() {
        events.flush();
    }
}
