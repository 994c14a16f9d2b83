package no.dravanor.loyaltyapp.app.di;

import android.app.Activity;

/**
 * The screen an activity component is built for.
 */
public final class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
