/*
 * Turns a link into the activity it opens and the link that activity receives. A path that starts
 * with a known prefix is used as is. Any other path is first expanded by the back end, and a
 * failed request reaches the subscriber as an error.
 */
package app.deeplink.processing;

import android.app.Activity;
import android.net.Uri;

import app.deeplink.LinkPaths;
import app.deeplink.paths.LinkProcessor;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Expands a short link through the back end, then finds the activity of the full link's path.
 */
public final class LinkProcessorImpl implements LinkProcessor {
    private final LinkPaths paths;
    private final LinkExpander expander;

    public LinkProcessorImpl(LinkPaths paths, LinkExpander expander) {
        this.paths = paths;
        this.expander = expander;
    }

    @Override
    public Maybe<Link> process(Uri uri) {
        Single<Uri> fullLink = paths.hasPrefix(uri.getPath()) ? Single.just(uri) : expander.expand(uri);
        return fullLink.flatMapMaybe(link -> {
            Class<? extends Activity> activity = paths.find(link.getPath());
            // The Link carries the expanded link, not the short one, so the activity reads the
            // full link's parameters.
            return activity == null ? Maybe.<Link>empty() : Maybe.just(new Link(activity, link));
        });
    }
}
