/*
 * Contract of the offer details component; DaggerOffersComponent implements it.
 */
package loyalty.app.sdk.components.offers.di.component;

import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;

/**
 * The offer details screen's component.
 */
public interface OffersComponent {
    /**
     * Fills the screen's injected members.
     */
    void inject(OfferDetailsActivity activity);
}
