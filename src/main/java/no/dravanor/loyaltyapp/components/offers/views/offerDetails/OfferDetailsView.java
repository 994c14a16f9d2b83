/*
 * Screen-side contract driven by OfferDetailsPresenter and its two callbacks, which call it only
 * while a view is attached. There are two dialog variants, and the one for offers with an external
 * URL takes no current time.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay;

public interface OfferDetailsView {
    void showActivation();

    void showDialogToActivateInWebView(boolean webViewEnabled, String code, String modalText, String buttonText, Integer maxUses);

    void showError();

    void setActivationLoading(boolean loading);

    void setLiked(boolean liked);

    void setProgressState(OfferDetailsProgressView.ProgressViewState progressViewState);

    void openOfferLink(String link);

    void showOffer(OfferRRO offerRRO, OfferDisplay offerDisplay, int currentTime);

    void onLogout();

    void closeScreen();

    void showRequestError();

    void showDialogToActivate(int currentTime, boolean webViewEnabled, String code, String modalText, String buttonText, Integer maxUses);

    void showLoading(boolean loading);

    void openExternalUrl(String url);

    void showOfferUsage(OfferRRO offerRRO);

    /**
     * refreshOffer passes true, and UseOfferCallback passes false after a successful use.
     */
    void updateOffer(OfferRRO offerRRO, boolean showUnavailable);
}
