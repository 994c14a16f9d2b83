package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

import no.dravanor.loyaltyapp.app.LauncherActivity;

/**
 * Returns to the app's start when an identity screen ends with nothing behind it.
 */
public class LauncherNavigator {
    private final Activity activity;

    public LauncherNavigator(Activity activity) {
        this.activity = activity;
    }

    /** Starts the launcher, which routes to the right first screen. */
    public void openLauncher() {
        activity.startActivity(new Intent(activity, LauncherActivity.class));
    }

    public void navigate() {
        openLauncher();
    }

    /** Goes back to the launcher when the screen is the only one of its task. */
    public void navigateBack() {
        if (activity.isTaskRoot()) {
            openLauncher();
        }
    }
}
