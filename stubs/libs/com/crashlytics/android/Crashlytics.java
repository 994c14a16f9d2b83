// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served here): a crash
// reporting service. It keeps the log lines it is given in memory instead of uploading them.
package com.crashlytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void onStart(Context context) {
    }

    /** The started kit (Fabric.with must have run), or null. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /** Adds a line to the crash log ("priority/tag: message"); dropped when Crashlytics is not started. */
    public static void log(int priority, String tag, String msg) {
        Crashlytics crashlytics = getInstance();
        if (crashlytics != null) {
            crashlytics.log.add(priority + "/" + tag + ": " + msg);
        }
    }

    /** The lines logged so far, as they would be uploaded with the next report. */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }
}
