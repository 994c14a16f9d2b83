/*
 * Validates the set-password form and drives the view while the request runs. onSubmitClicked
 * checks in order that e-mail and token are present, that the password is non-empty and equals its
 * confirmation, and that it meets minPasswordLength; only then does it show loading and call the
 * interactor. Results arrive on the main thread as EventBus events between register and
 * unregister. A failure hides loading and shows the error message; a login success hides loading,
 * opens home and finishes the screen. Each view call is skipped when getView returns null.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import common.app.ui.kit.mvp.BasePresenter;

import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SetPasswordPresenter extends BasePresenter<SetPasswordView> {
    private final EventBus eventBus;
    private final int minPasswordLength;
    private final SetPasswordInteractor setPasswordInteractor;

    public SetPasswordPresenter(SetPasswordInteractor setPasswordInteractor, EventBus eventBus, int minPasswordLength) {
        this.setPasswordInteractor = setPasswordInteractor;
        this.eventBus = eventBus;
        this.minPasswordLength = minPasswordLength;
    }

    public final void register() {
        this.eventBus.register(this);
    }

    public final void unregister() {
        this.eventBus.unregister(this);
    }

    public final void onCancelClicked() {
        SetPasswordView view = getView();
        if (view != null) {
            view.hideLoading();
        }
        view = getView();
        if (view != null) {
            view.cancel();
        }
    }

    public final void onSubmitClicked(String password, String passwordConfirmation, String email, String token) {
        boolean tokenMissing = true;
        boolean emailPresent = !email.isEmpty();
        if (!token.isEmpty()) {
            tokenMissing = false;
        }
        // Without e-mail and token the password cannot be set.
        if (!emailPresent || tokenMissing) {
            SetPasswordView view = getView();
            if (view != null) {
                view.cancel();
            }
        } else if (!password.isEmpty() && password.equals(passwordConfirmation)) {
            // Length counts UTF-16 chars. Example: with minPasswordLength 8, abc typed twice shows
            // the too-short message and sends nothing.
            if (password.length() < this.minPasswordLength) {
                SetPasswordView view = getView();
                if (view != null) {
                    view.showPasswordTooShort();
                    return;
                }
                // Returns whether or not a view is attached, so no request is sent for a short
                // password.
                return;
            }
            SetPasswordView view = getView();
            if (view != null) {
                view.showLoading();
            }
            this.setPasswordInteractor.setPassword(email, password, token);
        } else {
            SetPasswordView view = getView();
            if (view != null) {
                view.showPasswordsDontMatch();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(SetPasswordInteractor.SetPasswordFailure setPasswordFailure) {
        SetPasswordView view = getView();
        if (view != null) {
            view.hideLoading();
        }
        view = getView();
        if (view != null) {
            // The localized message may be null; the activity ignores a null message.
            view.showError(setPasswordFailure.getError().getLocalizedMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(LoginInteractor.LoginSucceeded loginSucceeded) {
        SetPasswordView view = getView();
        if (view != null) {
            view.hideLoading();
        }
        view = getView();
        if (view != null) {
            view.navigateToHome();
        }
        view = getView();
        if (view != null) {
            view.finishSuccessfully();
        }
    }
}
