/*
 * Timber tree that copies log messages into the Crashlytics log with their priority and tag,
 * leaving out the throwable argument.
 */
package no.dravanor.loyaltyapp.app;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        // Verbose (2) and debug (3) messages are not sent to Crashlytics
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        Crashlytics.log(priority, tag, message);
    }
}
