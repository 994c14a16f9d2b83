/*
 * Drives deep links through the app against the stub back end and checks which screen each one
 * starts. An https view intent resolves to PushHandlingActivity, which starts the screen of the
 * path with the same data and tracks a click. The other links go straight to the component's
 * deep-link handler through open(). Started screens are compared by simple class name, and links
 * that match no screen start LauncherActivity.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DeepLinkHandlerTest extends LinksTestBase {
    private static final String HOST = "https://www.client-site.example";

    @Test
    public void appLinkOpensTheScreenOfItsPath() {
        logIn(1001);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(HOST + "/app/profile/consents"));
        assertEquals(PushHandlingActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        Robolectric.buildActivity(PushHandlingActivity.class, view).setup();

        Intent started = awaitStarted();
        // The regex drops everything up to the last dot, which turns a fully qualified class name
        // into its simple name.
        assertEquals("ConsentsActivity", started.getComponent().getClassName().replaceAll(".*\\.", ""));
        assertEquals(view.getData(), started.getData());
        JsonObject click = tracked("universal_link:click");
        assertEquals(HOST + "/app/profile/consents", click.get("uri").getAsString());
        assertEquals(1001, click.get("memberId").getAsInt());
    }

    @Test
    public void shortLinksAreExpandedAndTheLongestPathWins() {
        assertEquals("ConsentsActivity", open("/k7q2"));
        assertEquals("NewsActivity", open("/n3ws"));
        // This line and the next show that the longest matching prefix wins: the deeper path
        // reaches consents, while its parent reaches the profile screen.
        assertEquals("ConsentsActivity", open("/s/prl/con"));
        assertEquals("ProfileActivity", open("/s/prl"));
        assertEquals("ProfileActivity", open("/app/profile/edit/"));
        assertEquals("HomeWebActivity", open("/app"));
        assertEquals("HomeWebActivity", open("/h0me"));
        assertEquals("OffersActivity", open("/s/ofr/42"));
        // No one logs in during this test, so the tracked click carries member id 0.
        assertEquals(0, tracked("universal_link:click").get("memberId").getAsInt());
    }

    @Test
    public void linksToNoScreenOpenTheApp() {
        assertEquals("LauncherActivity", open("/app/no-such-page"));
        assertEquals("LauncherActivity", open("/g0ne"));
        assertEquals("LauncherActivity", open("/unknown-slug"));
        assertEquals("LauncherActivity", open("/s/profile"));
    }

    private static String open(String path) {
        app().getComponent().deepLinkHandler().handle(Uri.parse(HOST + path));
        return awaitStarted().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static Intent awaitStarted() {
        AtomicReference<Intent> started = new AtomicReference<>();
        // updateAndGet keeps the first non-null intent, so later polls never take a further
        // started activity off the shadow's queue.
        await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app()).getNextStartedActivity()) != null);
        return started.get();
    }
}
