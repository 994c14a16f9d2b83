/*
 * The screen contract that LoginPresenter drives: input focus, the identifier, password and
 * registration states, errors, dialogs, loading, and language changes. LoginPresenter calls it
 * only while the view is attached.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.model.Msisdn;
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;

/**
 * The login screen as LoginPresenter drives it.
 */
public interface LoginView extends MvpView {
    void focusMsisdnField();

    void focusEmailField();

    void focusPasswordField();

    void onAuthenticationSkipped();

    void onRegistrationRequested();

    /** The member logged in: the screen finishes with its success result. */
    void onAuthenticated();

    void showNetworkError();

    /**
     * Receives an HttpException for an unexpected lookup response code, or the LoginInteractor's
     * error for a failed login that was not an IOException.
     */
    void showError(Throwable error);

    void showSupportedFormats(List<MsisdnFormat> formats, MsisdnFormat selected);

    void showRegistrationMsisdn(Msisdn msisdn);

    void showRegistrationEmail(String email);

    void showRegistrationUnsupported();

    void showEmailField();

    /**
     * Called after a lookup finds the account; the next submit with a non-empty password then logs
     * in.
     */
    void showPasswordField();

    void showLanguageChangeDialog(String languageCode);

    void changeLanguage(String languageCode);

    void showMagicLinkUnsupported();

    void showLoading();

    void hideLoading();

    void clearErrors();

    void clearInputs();

    void showInvalidMsisdnDialog();

    void showInvalidEmailDialog();

    void openTermsAndConditions();
}
