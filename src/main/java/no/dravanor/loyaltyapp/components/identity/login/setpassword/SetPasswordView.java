/*
 * Callbacks SetPasswordPresenter uses to toggle loading, report validation and server errors, and
 * end the screen.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import common.app.ui.kit.mvp.BaseView;

public interface SetPasswordView extends BaseView {
    void cancel();

    void finishSuccessfully();

    void hideLoading();

    void navigateToHome();

    void showError(String message);

    void showLoading();

    void showPasswordTooShort();

    void showPasswordsDontMatch();
}
