package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

import no.dravanor.loyaltyapp.components.identity.model.Msisdn;
import no.dravanor.loyaltyapp.components.identity.registration.RegistrationActivity;

/**
 * Opens registration for the identifier typed on the login screen; its result comes back to that
 * screen under request code 1.
 */
public class RegistrationNavigator {
    public static final int REQUEST_CODE = 1;

    private final Activity activity;

    public RegistrationNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openMsisdnRegistration(Msisdn msisdn) {
        open(new Intent(activity, RegistrationActivity.class).putExtra(RegistrationActivity.EXTRA_MSISDN, msisdn.toString()));
    }

    public void openEmailRegistration(String email) {
        open(new Intent(activity, RegistrationActivity.class).putExtra(RegistrationActivity.EXTRA_EMAIL, email));
    }

    private void open(Intent intent) {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
