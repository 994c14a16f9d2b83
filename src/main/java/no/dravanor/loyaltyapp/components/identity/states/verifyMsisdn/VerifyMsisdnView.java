/*
 * The screen side of phone verification, which VerifyMsisdnPresenter drives from the main thread.
 */
package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;

public interface VerifyMsisdnView extends MvpView {
    /** Ends the screen with result 2. */
    void onAbort();

    void showMsisdnInput();

    /**
     * Both values are digits only, e.g. "500100200" and "48".
     */
    void fillFields(String msisdn, String countryCode);

    void showRetryDialog();

    void showNetworkError();

    void showRateLimitError();

    void showInvalidMsisdn();

    void showLoginScreen();

    void setViewState(ViewState currentView);

    void setCountryFormats(List<MsisdnFormat> supportedFormats, MsisdnFormat defaultFormat);
}
