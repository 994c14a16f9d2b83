package common.android.lib.core.view.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Shows the string resource as a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showMessage(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
