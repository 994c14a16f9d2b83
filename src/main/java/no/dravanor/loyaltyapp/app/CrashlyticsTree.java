package no.dravanor.loyaltyapp.app;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsTree extends o.a.a.b_2 {
    @Override
    protected void h(int priority, String tag, String message, Throwable throwable) {
        // Verbose (2) and debug (3) messages are not sent to Crashlytics
        if (priority == 2 || priority == 3) {
            return;
        }
        // Info and higher priorities are logged to Crashlytics; the throwable argument is not
        // forwarded.
        Crashlytics.log(priority, tag, message);
    }
}
