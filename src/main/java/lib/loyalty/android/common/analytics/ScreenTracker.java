/*
 * Sends a screen name, read from a string resource, to Firebase Analytics as the current screen of
 * one activity.
 */
package lib.loyalty.android.common.analytics;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports which screen of an activity the user sees.
 */
public class ScreenTracker {
    private final Activity activity;

    public ScreenTracker(Activity activity) {
        this.activity = activity;
    }

    public void trackScreen(@StringRes int screenName) {
        // A null class override lets Firebase record the activity's own class.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, activity.getString(screenName), null);
    }
}
