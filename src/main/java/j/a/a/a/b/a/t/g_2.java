package j.a.a.a.b.a.t;

import android.app.Activity;

/**
 * Starts the builders of navigation actions.
 */
public final class g_2 {

    /** An action that starts the first target. */
    @SafeVarargs
    public final i_2 a(Class<? extends Activity>... targets) {
        return new i_2(-1, targets);
    }

    /** An action that starts the first target for a result with the given request code. */
    @SafeVarargs
    public final i_2 b(int requestCode, Class<? extends Activity>... targets) {
        return new i_2(requestCode, targets);
    }
}
