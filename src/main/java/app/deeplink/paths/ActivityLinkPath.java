package app.deeplink.paths;

import android.app.Activity;

import java.util.List;

/**
 * Paths that open one activity, e.g. "news" and its short form "nws". A path matches the link's
 * path when it is equal to it or is its first segments ("prl" matches "prl/x").
 */
public final class ActivityLinkPath extends LinkPath {
    private final List<String> paths;

    public ActivityLinkPath(Class<? extends Activity> activity, List<String> paths) {
        super(activity);
        this.paths = paths;
    }

    @Override
    public int match(String path) {
        int longest = -1;
        for (String candidate : paths) {
            if ((path.equals(candidate) || path.startsWith(candidate + "/")) && candidate.length() > longest) {
                longest = candidate.length();
            }
        }
        return longest;
    }
}
