package no.dravanor.loyaltyapp.components.identity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the identifier while the password field is shown: once the identifier changes, the
 * password belongs to no known account, so the login screen clears its inputs.
 */
public class PasswordWatcher implements TextWatcher {
    private final MagicLinkListener listener;

    public PasswordWatcher(MagicLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener instanceof LoginView) {
            ((LoginView) listener).clearInputs();
        }
    }

    /** Opens the login-link screen for an e-mail. */
    public interface MagicLinkListener {
        void onMagicLinkRequested(String email, boolean linkAlreadySent);
    }
}
