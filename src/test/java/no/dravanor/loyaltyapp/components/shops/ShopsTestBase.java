/*
 * Helpers shared by the shop tests on top of AppTestBase: resolving app links through the
 * push-handling activity, flattening list rows into comparable text, reading tracked analytics
 * from the back end's data, and running a step while the back end is unreachable.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity;
import stub.server.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the shop list and opening-hours tests. */
public abstract class ShopsTestBase extends AppTestBase {

    /** The screen an app link to the path opens. */
    protected static Intent link(String path) {
        // Sets up the activity that handles a view intent for the site URL and returns the next
        // activity started on the application, or null if none was started.
        Robolectric.buildActivity(PushHandlingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.client-site.example/" + path))).setup();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The visible texts of each row, "|" between views and "/" between lines. */
    protected static List<String> rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 × 9000 lets the list lay out its rows without a
        // real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).replace('\n', '/'));
        }
        return rows;
    }

    private static String texts(View view) {
        // Only TextViews add text, and an empty one still adds "|"; children that are not VISIBLE
        // are skipped together with their subtrees.
        String text = view instanceof TextView ? "|" + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            text += child.getVisibility() == View.VISIBLE ? texts(child) : "";
        }
        return text;
    }

    protected static boolean tracked(String event) {
        // Plain substring search over the JSON of every analytics event, so a caller may pass an
        // event name or a fragment of its JSON.
        return backend.data().get("analytics").toString().contains(event);
    }

    /** Runs the step with the back end's port closed, then starts the back end there again. */
    protected static void withBackendDown(Runnable step) throws Exception {
        // The port is read before closing so the back end can start again at the same address the
        // app already uses.
        int port = Uri.parse(backend.baseUrl()).getPort();
        backend.close();
        try {
            step.run();
        } finally {
            // Runs in finally so the next tests get a back end even when the step fails.
            backend = StubBackend.start(port);
        }
    }
}
