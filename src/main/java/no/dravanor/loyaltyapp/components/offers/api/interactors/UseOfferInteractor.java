package no.dravanor.loyaltyapp.components.offers.api.interactors;

import core.app.common.base.api.errors.types.OfferActivationException;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import retrofit2.HttpException;

/**
 * Uses an offer; the result arrives on the main thread. A refused session (HTTP 401, after the
 * token could not be renewed) fails with OfferActivationException.
 */
public final class UseOfferInteractor {
    private final OffersApi api;

    public UseOfferInteractor(OffersApi api) {
        this.api = api;
    }

    public Single<OfferUsageRRO> useOffer(int offerId, String code) {
        return api.useOffer(offerId, code)
                .onErrorResumeNext(error -> Single.error(error instanceof HttpException
                        && ((HttpException) error).code() == 401 ? new OfferActivationException(error) : error))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
