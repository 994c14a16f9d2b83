package j.a.a.a.b.a.t;

import java.util.ArrayList;
import java.util.List;

import j.a.a.a.b.a.t.c_2.NavigationActionProvider;

/**
 * Shows the actions whose scope is in the current navigation state (a set of scope bits).
 */
public final class ScopedNavigationActionProvider implements NavigationActionProvider {
    private final List<NavigationAction> actions;
    private int scopes = NavigationAction.SCOPE_ALWAYS;

    public ScopedNavigationActionProvider(List<NavigationAction> actions) {
        this.actions = actions;
    }

    @Override
    public List<NavigationAction> getActions() {
        List<NavigationAction> visible = new ArrayList<>();
        for (NavigationAction action : actions) {
            if (action.isIn(scopes)) {
                visible.add(action);
            }
        }
        return visible;
    }

    /** Sets the navigation state. */
    public void setScopes(int scopes) {
        this.scopes = scopes;
    }
}
