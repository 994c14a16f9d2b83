package app.deeplink;

import android.app.Activity;

import java.util.List;

import app.deeplink.paths.LinkPath;

/**
 * The app's link paths. A full link's path starts with the short-slug prefix (followed by short
 * paths such as "prl/con") or the slug prefix (followed by paths such as "profile/consents"); a
 * link whose path starts with neither is a short link the back end expands.
 */
public final class LinkPaths {
    private final String shortSlugPrefix;
    private final String slugPrefix;
    private final List<LinkPath> paths;

    public LinkPaths(String shortSlugPrefix, String slugPrefix, List<LinkPath> paths) {
        this.shortSlugPrefix = shortSlugPrefix;
        this.slugPrefix = slugPrefix;
        this.paths = paths;
    }

    /**
     * True when the link path starts with one of the two prefixes.
     */
    public boolean hasPrefix(String path) {
        return prefixLength(path) >= 0;
    }

    /**
     * The activity of the longest path matching what follows the prefix, or null.
     */
    public Class<? extends Activity> find(String path) {
        int prefixLength = prefixLength(path);
        if (prefixLength < 0) {
            return null;
        }
        String rest = (path + "/").substring(prefixLength).replaceAll("^/+|/+$", "");
        LinkPath best = null;
        int bestLength = -1;
        for (LinkPath linkPath : paths) {
            int length = linkPath.match(rest);
            if (length > bestLength) {
                best = linkPath;
                bestLength = length;
            }
        }
        return best == null ? null : best.getActivity();
    }

    // "/app" counts as "/app/", so the prefix alone is the root link
    private int prefixLength(String path) {
        String withSlash = path + "/";
        if (withSlash.startsWith(shortSlugPrefix)) {
            return shortSlugPrefix.length();
        }
        if (withSlash.startsWith(slugPrefix)) {
            return slugPrefix.length();
        }
        return -1;
    }
}
