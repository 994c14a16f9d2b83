/*
 * A one-button alert fragment saying that the entered e-mail address is not valid.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Tells the member that the e-mail address is not valid.
 */
public class InvalidEmailDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.loyalty_invalid_email)
                .setPositiveButton(R.string.loyalty_ok, null)
                .create();
    }
}
