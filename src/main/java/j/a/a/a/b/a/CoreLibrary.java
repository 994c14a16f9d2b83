/*
 * Registers an application-wide lifecycle listener that reapplies the default locale to each
 * activity's resources as that activity is created. Only onActivityCreated acts; the other
 * callbacks are empty because the interface requires them. Activities created before init is
 * called are not affected.
 */
package j.a.a.a.b.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Locale;

/**
 * Sets up the core library for the app.
 */
public final class CoreLibrary {
    private CoreLibrary() {
    }

    /** Every activity created from now on reads its resources in the app's (default) locale. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Because the default locale is passed in, LocaleHelper's setDefault changes
                // nothing. The effect is only to update this activity's resource configuration to
                // the locale last set as default.
                LocaleHelper.setLocale(activity, Locale.getDefault());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
