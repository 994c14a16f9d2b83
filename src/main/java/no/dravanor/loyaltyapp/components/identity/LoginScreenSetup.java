package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;

public final class LoginScreenSetup {

    private LoginScreenSetup() {
    }

    /** Sets up the login screen for the configured login method: its title. */
    public static void setUp(Activity activity, IdentityClient config) {
        activity.setTitle(config.getLoginMethod() == LoginMethod.Msisdn ? R.string.loyalty_login_title_msisdn : R.string.loyalty_login_title_email);
    }
}
