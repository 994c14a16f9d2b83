// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric, not served here): a service Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric.with. */
    protected abstract void onStart(Context context);
}
