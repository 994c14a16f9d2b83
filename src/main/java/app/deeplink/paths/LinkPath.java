package app.deeplink.paths;

import android.app.Activity;

/**
 * A path of the app's links and the activity it opens.
 */
public abstract class LinkPath {
    private final Class<? extends Activity> activity;

    protected LinkPath(Class<? extends Activity> activity) {
        this.activity = activity;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    /**
     * How long a part of the path (the part after the link prefix, without outer slashes) this
     * path matches, or -1 when it does not match.
     */
    public abstract int match(String path);
}
