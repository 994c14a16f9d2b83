package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplay;

/**
 * Screen contract driven by OfferDetailsPresenter, which calls it only while a view is attached.
 */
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

    void updateOffer(OfferRRO offerRRO, boolean animated);

    /**
     * Default-argument helpers. Each bit of the mask, counted from bit 0 for the first parameter
     * after the view, replaces that argument with its default. Null is the default for the texts,
     * code and maxUses, and true for animated. A non-null marker is rejected.
     */
    final class OfferDetailsViewDefaults {
        public static void showDialogToActivate$default(OfferDetailsView offerDetailsView, int currentTime, boolean webViewEnabled, String code, String modalText, String buttonText, Integer maxUses, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialogToActivate");
            }
            // Example: mask 4 sends the code as null and keeps every other argument; mask 36 also
            // nulls maxUses.
            offerDetailsView.showDialogToActivate(currentTime, webViewEnabled, (mask & 4) != 0 ? null : code, (mask & 8) != 0 ? null : modalText, (mask & 16) != 0 ? null : buttonText, (mask & 32) != 0 ? null : maxUses);
        }

        public static void showDialogToActivateInWebView$default(OfferDetailsView offerDetailsView, boolean webViewEnabled, String code, String modalText, String buttonText, Integer maxUses, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialogToActivateInWebView");
            }
            offerDetailsView.showDialogToActivateInWebView(webViewEnabled, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : modalText, (mask & 8) != 0 ? null : buttonText, (mask & 16) != 0 ? null : maxUses);
        }

        public static void updateOffer$default(OfferDetailsView offerDetailsView, OfferRRO offerRRO, boolean animated, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateOffer");
            }
            // Bit 1 stands for animated, so mask 2 turns a passed false into true.
            offerDetailsView.updateOffer(offerRRO, (mask & 2) != 0 ? true : animated);
        }
    }
}
