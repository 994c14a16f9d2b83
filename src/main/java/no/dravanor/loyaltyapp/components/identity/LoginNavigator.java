package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

import no.dravanor.loyaltyapp.app.HomeWebActivity;

public final class LoginNavigator {

    private LoginNavigator() {
    }

    /** Opens authentication where the identity config sends members who must log in. */
    public static void navigate(Activity activity) {
        IdentityClient config = ((IdentityConfigProvider) activity.getApplication()).getIdentityConfig();
        activity.startActivity(config.getAuthenticationNavigatorFactory().createIntent(activity));
    }

    /** Opens the home screen on top of a cleared task. */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, HomeWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
