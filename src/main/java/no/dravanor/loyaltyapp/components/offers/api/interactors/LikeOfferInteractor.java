package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;

/**
 * Likes or unlikes an offer for the member; the result arrives on the main thread.
 */
public final class LikeOfferInteractor {
    private final OffersApi api;

    public LikeOfferInteractor(OffersApi api) {
        this.api = api;
    }

    public Completable toggleLikeState(int offerId, boolean liked) {
        return api.setLiked(offerId, liked).observeOn(AndroidSchedulers.mainThread());
    }
}
