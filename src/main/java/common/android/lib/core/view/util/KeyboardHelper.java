/*
 * Hides the soft keyboard through the system input method service, using the window token of the
 * given view.
 */
package common.android.lib.core.view.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /** Hides the soft keyboard shown for the view, if any. */
    public static void hideKeyboard(View view) {
        // A null view means there is nothing to hide the keyboard for, so the method returns at
        // once.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
