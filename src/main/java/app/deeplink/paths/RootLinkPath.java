package app.deeplink.paths;

import android.app.Activity;

/**
 * The link prefix alone, with no path after it.
 */
public final class RootLinkPath extends LinkPath {

    public RootLinkPath(Class<? extends Activity> activity) {
        super(activity);
    }

    @Override
    public int match(String path) {
        return path.isEmpty() ? 0 : -1;
    }
}
