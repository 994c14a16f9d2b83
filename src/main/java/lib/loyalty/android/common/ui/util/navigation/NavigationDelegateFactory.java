package lib.loyalty.android.common.ui.util.navigation;

import android.app.Activity;

/**
 * Makes the navigation delegate of a screen.
 */
public class NavigationDelegateFactory {

    public NavigationDelegate create(Activity activity) {
        return new NavigationDelegate(activity);
    }
}
