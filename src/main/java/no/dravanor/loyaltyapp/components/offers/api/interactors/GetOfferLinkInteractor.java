package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;

/**
 * Gets the link to share an offer with; the result arrives on the main thread.
 */
public final class GetOfferLinkInteractor {
    private final OffersApi api;

    public GetOfferLinkInteractor(OffersApi api) {
        this.api = api;
    }

    public Single<String> getLink(int offerId) {
        return api.getLink(offerId).map(link -> link.get("url").getAsString())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
