package j.a.a.a.g;

import j.a.a.a.b.a.t.c_2.NavigationActionProvider;

/**
 * Core screen config: the app's main navigation actions, shown by every screen's drawer.
 */
public final class CoreScreenConfig {
    private final NavigationActionProvider navigationActions;

    public CoreScreenConfig(NavigationActionProvider navigationActions) {
        this.navigationActions = navigationActions;
    }

    public NavigationActionProvider getNavigationActions() {
        return navigationActions;
    }
}
