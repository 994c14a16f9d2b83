// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here):
// only the collection switch the app sets, kept per process.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The screen the user sees; the real SDK reports it with the events that follow. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
