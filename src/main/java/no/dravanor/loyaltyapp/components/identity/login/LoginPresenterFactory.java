package no.dravanor.loyaltyapp.components.identity.login;

import common.android.lib.core.mvp.screen.BaseViewState;

/**
 * The login screen's state: whether the password field is shown, and whether the screen
 * registers a member instead of logging one in.
 */
public class LoginPresenterFactory extends BaseViewState<LoginView> {
    private boolean passwordShown;
    private boolean registrationFlow;

    public boolean isRegistrationFlow() {
        return registrationFlow;
    }

    public void onPasswordShown() {
        passwordShown = true;
    }

    public void onPasswordCleared() {
        passwordShown = false;
    }

    @Override
    public void apply(LoginView view, boolean retained) {
        if (passwordShown) {
            view.showPasswordField();
        }
    }
}
