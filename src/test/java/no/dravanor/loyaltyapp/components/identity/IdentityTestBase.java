/*
 * Helpers shared by the identity screen tests, built on the app, back end and await helpers they
 * inherit. Tests drive screens by typing and clicking, with the main looper drained after each
 * click. They read state back from the window's texts, the back end's member JSON, toasts, intents
 * started by the deep link handler, recorded analytics, and the two analytics SDKs' collection
 * switches.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Identity screens' tests: seed members 1001 (consents to accept) and 1002 (accepted). */
public abstract class IdentityTestBase extends AppTestBase {

    /** The event bus is per process, as Picasso is: each test gets a new one. */
    @After
    public void resetEventBus() throws Exception {
        // The static field is set with a null receiver, so the next default lookup builds a fresh
        // bus instead of one that still holds an earlier test's subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so callers can assert on its
        // effects right after.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the activity's window shows the text (snackbars and messages included). */
    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * Depth-first walk that collects the view's text, if it is a TextView, and then every
     * descendant's text. The loop condition re-checks instanceof, so a view that is not a group
     * never enters the loop.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The member as the back end holds them. */
    protected static JsonObject member(int id) {
        // Linear scan of the back end's members array by id; the method returns null when no
        // member matches.
        for (JsonElement member : backend.data().getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("id").getAsInt() == id) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    protected static boolean consent(String key) {
        // Reads member 1001 only. A missing key makes get return null, and the getAsBoolean call
        // then throws a NullPointerException.
        return member(1001).getAsJsonObject("consents").get(key).getAsBoolean();
    }

    protected static void loadUser() {
        // Blocks on the first value of the user stream, so the load and whatever reacts to it have
        // run before the caller asserts.
        app().getIdentityConfig().getAccountRepository().getUser().toBlocking().first();
    }

    protected static void awaitToast(int text) {
        // The string resource is resolved first and then compared with the latest toast's text on
        // each poll.
        await(() -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the screen that the app opens for the link (deep link handler). */
    protected static Intent openLink(String pathAndQuery) {
        // The link is built as the back end's base URL plus "app/" plus the given path and query,
        // e.g. "app/recover_password?email=…".
        app().getComponent().deepLinkHandler().handle(Uri.parse(backend.baseUrl() + "app/" + pathAndQuery));
        // A one-element array, because the lambda can only capture effectively final locals; each
        // poll stores what it found there.
        Intent[] next = new Intent[1];
        // Taking the next started activity removes it from the shadow's queue, so it must be read
        // once and kept.
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static int loggedInMember() {
        return app().getComponent().sessionProvider().getSession().getMemberId();
    }

    protected static void assertOpens(Class<?> activity, Intent intent) {
        // Only the target class name is compared, not extras or flags.
        org.junit.Assert.assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    /** Waits until the back end has recorded the analytics events. */
    protected static void assertTracked(String... names) {
        await(() -> {
            // Flushes on every poll so buffered events get sent. containsAll ignores order and
            // duplicates, and extra recorded events do not fail the check.
            app().getComponent().analyticsTracker().flush();
            List<String> recorded = new ArrayList<>();
            for (JsonElement event : backend.data().getAsJsonArray("analytics")) {
                recorded.add(event.getAsJsonObject().get("name").getAsString());
            }
            return recorded.containsAll(List.of(names));
        });
    }

    /** Facebook's and Firebase's collection switches, as "facebook/firebase". */
    protected static String trackingSwitches() throws Exception {
        // The Firebase flag is a non-public field read by reflection. For example, both SDKs off
        // gives "false/false".
        Field enabled = FirebaseAnalytics.class.getDeclaredField("collectionEnabled");
        enabled.setAccessible(true);
        return FacebookSdk.getAutoLogAppEventsEnabled() + "/" + enabled.get(FirebaseAnalytics.getInstance(app()));
    }
}
