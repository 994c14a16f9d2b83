/*
 * Success handler for the offer-link request. It opens the returned link on the attached view, if
 * there is one, then records the fetch in analytics using the offer captured when requestOfferLink
 * started the request. invoke adapts it to the function type that subscribeBy expects.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

final class OfferLinkCallback extends Lambda<Unit> implements Function1<String, Unit> {
    final OfferDetailsPresenter presenter;
    final OfferRRO offer;

    OfferLinkCallback(OfferRRO offerRRO, OfferDetailsPresenter offerDetailsPresenter) {
        super(1);
        this.offer = offerRRO;
        this.presenter = offerDetailsPresenter;
    }

    public final void onLink(String link) {
        OfferDetailsView offerDetailsView = OfferDetailsPresenter.getView(presenter);
        if (offerDetailsView != null) {
            offerDetailsView.openOfferLink(link);
        }
        OfferDetailsPresenter.getAnalyticsManager(presenter).trackLinkFetched(this.offer.getId());
    }

    @Override
    public Unit invoke(String link) {
        onLink(link);
        return Unit.INSTANCE;
    }
}
