package j.a.a.a.g;

import j.a.a.a.b.a.t.c_2.b_2;

/**
 * Core screen config: the app's main navigation actions, shown by every screen's drawer.
 */
public final class a {
    private final b_2 navigationActions;

    public a(b_2 navigationActions) {
        this.navigationActions = navigationActions;
    }

    public b_2 getNavigationActions() {
        return navigationActions;
    }
}
