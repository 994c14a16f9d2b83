/*
 * Decides whether a periodic consent recheck is due by keeping the time of the last recheck in
 * private SharedPreferences. isRecheckDue compares the current time against that stored time plus
 * an interval, and markRechecked stores the current time.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;

import timber.log.Timber;

/**
 * Holds timer info for consent recheck logic
 */
public final class ConsentRecheckTimer {

    private final Context context;

    public ConsentRecheckTimer(Context context) {
        this.context = context;
    }

    private final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("no.dravanor.loyaltyapp.components.identity.check_consents", Context.MODE_PRIVATE);

        return sharedPreferences;
    }

    public final boolean isRecheckDue(long recheckIntervalMs) {
        long currentTimeStamp = System.currentTimeMillis();
        // With no stored time, the default Long.MAX_VALUE plus a positive interval wraps to a
        // negative number, so the check reports due. An interval of 0 keeps MAX_VALUE, so the
        // check reports not due.
        long nextCheckTimestamp = getPreferences().getLong("time_from_last_recheck", Long.MAX_VALUE) + recheckIntervalMs;

        Timber.d("Next check:  " + DateFormat.getDateTimeInstance().format(nextCheckTimestamp));

        return currentTimeStamp > nextCheckTimestamp;
    }

    public final void markRechecked() {
        Timber.d("Consent recheck timestamp set to :  " + DateFormat.getDateTimeInstance().format(System.currentTimeMillis()));
        getPreferences().edit().putLong("time_from_last_recheck", System.currentTimeMillis()).apply();
    }
}
