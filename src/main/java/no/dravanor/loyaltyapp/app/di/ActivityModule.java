package no.dravanor.loyaltyapp.app.di;

import android.app.Activity;

/**
 * The screen an activity component is built for.
 */
public final class ActivityModule {
    public ActivityModule(Activity activity) {
    }
}
