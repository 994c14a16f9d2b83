package j.a.a.a.b.a.t;

import android.app.Activity;

/**
 * Starts the builders of navigation actions.
 */
public final class NavigationActionFactory {

    /** An action that starts the first target. */
    @SafeVarargs
    public final NavigationActionBuilder action(Class<? extends Activity>... targets) {
        return new NavigationActionBuilder(-1, targets);
    }

    /** An action that starts the first target for a result with the given request code. */
    @SafeVarargs
    public final NavigationActionBuilder actionForResult(int requestCode, Class<? extends Activity>... targets) {
        return new NavigationActionBuilder(requestCode, targets);
    }
}
