package j.a.a.a.b.a.t.c_2;

import java.util.List;

import j.a.a.a.b.a.t.NavigationAction;

/**
 * Supplies the navigation actions the main navigation shows at the moment.
 */
public interface NavigationActionProvider {
    List<NavigationAction> getActions();
}
