package app.deeplink.paths;

import android.app.Activity;
import android.net.Uri;

import io.reactivex.Maybe;

/**
 * Finds the activity a link leads to.
 */
public interface LinkProcessor {

    /**
     * The activity of the link with the full link (a short link expanded); empty when no path
     * matches.
     */
    Maybe<Link> process(Uri uri);

    /**
     * An activity and the link that opens it.
     */
    final class Link {
        public final Class<? extends Activity> activity;
        public final Uri uri;

        public Link(Class<? extends Activity> activity, Uri uri) {
            this.activity = activity;
            this.uri = uri;
        }
    }
}
