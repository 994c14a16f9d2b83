package j.a.a.a.b.a.t;

import java.util.ArrayList;
import java.util.List;

import j.a.a.a.b.a.t.c_2.b_2;

/**
 * Shows the actions whose scope is in the current navigation state (a set of scope bits).
 */
public final class h_2 implements b_2 {
    private final List<f_2> actions;
    private int scopes = f_2.SCOPE_ALWAYS;

    public h_2(List<f_2> actions) {
        this.actions = actions;
    }

    @Override
    public List<f_2> a() {
        List<f_2> visible = new ArrayList<>();
        for (f_2 action : actions) {
            if (action.isIn(scopes)) {
                visible.add(action);
            }
        }
        return visible;
    }

    /** Sets the navigation state. */
    public void b(int scopes) {
        this.scopes = scopes;
    }
}
