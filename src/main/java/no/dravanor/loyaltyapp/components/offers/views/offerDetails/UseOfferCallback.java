/*
 * Success handler for the use-offer request. It records the confirmation, stamps the returned
 * usage with the repository's current time, attaches it to the offer captured when useOffer began,
 * and saves that offer. The view is then redrawn and shows either the usage screen or, for an
 * offer with an external URL, that URL. The loading indicator that useOffer turned on is hidden
 * last.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;

final class UseOfferCallback extends Lambda<Unit> implements Function1<OfferUsageRRO, Unit> {
    final OfferDetailsPresenter presenter;
    final OfferRRO offer;

    UseOfferCallback(OfferRRO offerRRO, OfferDetailsPresenter offerDetailsPresenter, String code) {
        super(1);
        this.offer = offerRRO;
        this.presenter = offerDetailsPresenter;
    }

    public final void onUsage(OfferUsageRRO offerUsageRRO) {
        OfferDetailsPresenter.getAnalyticsManager(presenter).trackUseConfirmed(this.offer.getId());
        // The usage is stamped before setUsage and saveOffer, so the stored offer already carries
        // the updated value.
        offerUsageRRO.updateActiveUntil(OfferDetailsPresenter.getOffersRepository(presenter).getCurrentTime());
        OfferRRO offerRRO = this.offer;
        offerRRO.setUsage(offerUsageRRO);
        OfferDetailsPresenter.getOffersRepository(presenter).saveOffer(this.offer);
        OfferDetailsView updatedView = OfferDetailsPresenter.getView(presenter);
        if (updatedView != null) {
            updatedView.updateOffer(this.offer, false);
        }
        // Uses the same test as the presenter: a null or empty external URL means the usage view
        // is shown.
        CharSequence externalUrl = this.offer.getExternalUrl();
        if (externalUrl == null || externalUrl.length() == 0) {
            OfferDetailsView usageView = OfferDetailsPresenter.getView(presenter);
            if (usageView != null) {
                usageView.showOfferUsage(this.offer);
            }
        } else {
            OfferDetailsView urlView = OfferDetailsPresenter.getView(presenter);
            if (urlView != null) {
                String offerUrl = this.offer.getExternalUrl();
                Objects.requireNonNull(offerUrl);
                urlView.openExternalUrl(offerUrl);
            }
        }
        OfferDetailsView loadingView = OfferDetailsPresenter.getView(presenter);
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
    }

    @Override
    public Unit invoke(OfferUsageRRO offerUsageRRO) {
        onUsage(offerUsageRRO);
        return Unit.INSTANCE;
    }
}
