/*
 * Builds the offer details screen's navigation delegate and presenter; the presenter's back-end
 * interactors, repository, events and post-logout step all come from the CoreFeatureConfig passed
 * in.
 */
package loyalty.app.sdk.components.offers.di.module;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.OfferAnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter;

/**
 * Provides what the offer details screen injects, bound to one activity.
 */
public final class OfferDetailsModule {
    /**
     * The delegate made here sets this activity's content and toolbar.
     */
    private final OfferDetailsActivity activity;

    public OfferDetailsModule(OfferDetailsActivity activity) {
        this.activity = activity;
    }

    public NavigationDelegate provideNavigationDelegate() {
        return new NavigationDelegate(activity);
    }

    public OfferDetailsPresenter providePresenter(j.a.a.a.f.CoreFeatureConfig config) {
        // One OffersApi instance backs all three interactors: like, use and link.
        OffersApi api = config.offersApi();
        // The config goes to the presenter whole as well, after the parts taken from it; the
        // display resolver is made new on each call.
        return new OfferDetailsPresenter(new LikeOfferInteractor(api), new UseOfferInteractor(api),
                new GetOfferLinkInteractor(api), config.postLogoutOperation(), config.offersRepository(),
                new OfferAnalyticsManager(config.offerEvents()), new OfferDisplayResolver(), config);
    }
}
