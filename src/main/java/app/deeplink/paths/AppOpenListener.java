package app.deeplink.paths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app where a link leads.
 */
public final class AppOpenListener {
    private final Context context;

    public AppOpenListener(Context context) {
        this.context = context;
    }

    /**
     * Starts the activity with the link as its data, so that it can read the link's parameters.
     */
    public void openActivity(Class<? extends Activity> activity, Uri link) {
        context.startActivity(new Intent(context, activity).setData(link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts the app as its launcher icon does, for a link that leads to no screen.
     */
    public void openApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
