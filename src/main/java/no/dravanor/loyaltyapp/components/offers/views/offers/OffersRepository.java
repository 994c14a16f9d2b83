package no.dravanor.loyaltyapp.components.offers.views.offers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferContainerRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

/**
 * Keeps the offers loaded from the back end, in the back end's order, and the back end's clock.
 */
public final class OffersRepository {
    private final OffersApi api;
    private final Map<Integer, OfferRRO> offers = new LinkedHashMap<>();
    /** The back end's clock less this device's, in ms. */
    private volatile long clockOffset;

    public OffersRepository(OffersApi api) {
        this.api = api;
    }

    /** Loads the offer list and keeps it in place of the one kept before. */
    public Single<List<OfferRRO>> fetchOffers() {
        return syncClock().andThen(api.getOffers()).map(list -> {
            synchronized (this) {
                offers.clear();
                for (OfferRRO offer : list) {
                    keep(offer);
                }
            }
            return list;
        });
    }

    public Single<OfferContainerRRO> fetchOffer(int offerId) {
        return syncClock().andThen(api.getOffer(offerId)).map(container -> {
            keep(container.getOffer());
            return container;
        });
    }

    private Completable syncClock() {
        return api.getTime().doOnSuccess(time ->
                clockOffset = time.get("time").getAsLong() * 1000 - System.currentTimeMillis()).ignoreElement();
    }

    private synchronized void keep(OfferRRO offer) {
        if (offer.getUsage() != null) {
            offer.getUsage().updateActiveUntil(getCurrentTime());
        }
        offers.put(offer.getId(), offer);
    }

    /** The kept offer, or null. */
    public synchronized OfferRRO getOffer(int offerId) {
        return offers.get(offerId);
    }

    public synchronized List<OfferRRO> getOffers() {
        return new ArrayList<>(offers.values());
    }

    /** The back end's time now, in seconds. */
    public int getCurrentTime() {
        return (int) ((System.currentTimeMillis() + clockOffset) / 1000);
    }

    public synchronized void saveOffer(OfferRRO offer) {
        offers.put(offer.getId(), offer);
    }

    public synchronized void updateLikeState(int offerId, boolean liked) {
        OfferRRO offer = offers.get(offerId);
        if (offer != null) {
            offer.setLiked(liked);
        }
    }
}
