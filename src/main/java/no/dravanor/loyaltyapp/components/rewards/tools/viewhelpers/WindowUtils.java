/*
 * Sets an activity's status bar to the rewards status-bar colour, which is resolved from resources
 * through that activity.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import no.dravanor.loyaltyapp.components.rewards.R;

/**
 * Window styling of the rewards screens.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void applyStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.rewards_status_bar));
    }
}
