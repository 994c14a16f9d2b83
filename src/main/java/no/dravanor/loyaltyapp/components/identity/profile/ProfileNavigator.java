/*
 * Lets a caller leave the profile screen by finishing the wrapped activity, without holding the
 * activity itself.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

import android.app.Activity;

/**
 * Leaves a profile screen.
 */
public class ProfileNavigator {
    private final Activity activity;

    public ProfileNavigator(Activity activity) {
        this.activity = activity;
    }

    public void goBack() {
        activity.finish();
    }
}
