/*
 * Checks what the App and LauncherActivity do at start against the stub back end. The launcher's
 * routing is driven by hand: assertNext reads the next activity started for a result, and the test
 * feeds onActivityResult the matching request code. The codes are 2 for welcome, 1 for login, 4
 * for the version check and 5 for consents, with -1 for the plain start of home. Shared
 * preferences and the stub's data set up each case before the launcher is built. Other tests also
 * use tracked() to wait for analytics events.
 */
package no.dravanor.loyaltyapp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity;
import no.dravanor.loyaltyapp.components.vcs.VcsActivity;
import no.dravanor.loyaltyapp.components.vcs.VcsChecker;
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity;
import timber.log.Timber;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class AppStartTest extends AppTestBase {

    /** Flushes the tracker and waits until the back end recorded an event holding this JSON; returns all it recorded. */
    public static String tracked(String json) {
        app().getComponent().analyticsTracker().flush();
        await(() -> recorded().contains(json));
        return recorded();
    }

    private static String recorded() {
        synchronized (backend) {
            // Reads the back end's analytics array while holding the backend's monitor and
            // serialises it to one JSON string, which tracked() searches as plain text.
            return backend.data().get("analytics").toString();
        }
    }

    /** Asserts the screen the activity started next, and its request code (-1: not for a result). */
    private static void assertNext(Activity from, Class<?> screen, int requestCode) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Joining class and request code into one string lets a single assertion report both when
        // either differs.
        assertEquals(screen.getName() + "/" + requestCode, next.intent.getComponent().getClassName() + "/" + next.requestCode);
    }

    private static LauncherActivity launcher() {
        return start(LauncherActivity.class);
    }

    private static void finishWelcome() {
        // commit() writes synchronously, so the launcher built next already sees the finished
        // flag.
        app().getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putBoolean("finished", true).commit();
    }

    @Test
    public void appStartSetsUpEveryModule() {
        App app = app();
        assertEquals("pl", Locale.getDefault().getLanguage());
        assertEquals("pl", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
        Object downloader = getField(getField(Picasso.with(app), "dispatcher"), "downloader");
        assertSame(app.getComponent().httpClient(), getField(downloader, "client"));

        // a second start with a stored session runs the post-authentication operation: push registered
        logIn(1001);
        // The Picasso singleton set during the first App's start is cleared before the second App
        // starts.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        App second = new App();
        // Application.attach is not public, so reflection gives the new App the first one's base
        // context before onCreate, as the system does for a new process.
        ReflectionHelpers.callInstanceMethod(Application.class, second, "attach", ClassParameter.from(Context.class, app.getBaseContext()));
        second.onCreate();
        // The wait passes once the back end holds a push token for member 1001, which the start
        // with a stored session brings about.
        await(() -> backend.data().getAsJsonObject("pushTokens").has("1001"));
    }

    @Test
    public void crashLogGetsInfoAndAbove() {
        Timber.v("verbose line");
        Timber.d("debug line");
        Timber.i("info line");
        Timber.e("error line");
        String log = Crashlytics.getInstance().getLog().toString();
        // The log lines read priority/tag: message. Here 4 and 6 are Android's INFO and ERROR
        // priorities, and the tag is null because none was set.
        assertTrue(log, log.contains("4/null: info line") && log.contains("6/null: error line"));
        assertFalse(log, log.contains("verbose line") || log.contains("debug line"));
    }

    @Test
    public void freshInstallStartsAtTheWelcomePages() {
        LauncherActivity launcher = launcher();
        assertNext(launcher, WelcomeActivity.class, 2);
        launcher.onActivityResult(2, RESULT_OK, null);
        assertNext(launcher, LoginActivity.class, 1);
        // Login returns result code 3 here, and the launcher still goes on to home with a plain
        // start and finishes itself.
        launcher.onActivityResult(1, 3, null);
        assertNext(launcher, HomeWebActivity.class, -1);
        assertTrue(launcher.isFinishing());

        launcher = launcher();
        // Cancelling the welcome pages finishes the launcher instead of going on to login.
        launcher.onActivityResult(2, RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
        tracked("\"name\":\"app:open\"");
    }

    @Test
    public void storedSessionGoesHome() {
        finishWelcome();
        logIn(1001);
        LauncherActivity launcher = launcher();
        assertNext(launcher, HomeWebActivity.class, -1);
        assertTrue(launcher.isFinishing());
        await(() -> backend.data().getAsJsonObject("pushTokens").has("1001"));
    }

    @Test
    public void newerVersionOpensTheVersionCheckFirst() {
        backend.data().getAsJsonObject("version").addProperty("latestVersion", 2);
        // The checker is initialised again after the stub's latest version is raised to 2, and the
        // launcher built next then opens the version check first; cancelling it finishes the
        // launcher.
        VcsChecker.initialize(app());
        LauncherActivity launcher = launcher();
        assertNext(launcher, VcsActivity.class, 4);
        launcher.onActivityResult(4, RESULT_OK, null);
        assertNext(launcher, WelcomeActivity.class, 2);

        launcher = launcher();
        launcher.onActivityResult(4, RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void dueConsentsComeBeforeHome() {
        finishWelcome();
        logIn(1001);
        // Setting this flag marks consents as due, so the launcher asks for them before home, and
        // cancelling them still leads home.
        app().getSharedPreferences("no.dravanor.loyaltyapp.components.identity.check_consents", Context.MODE_PRIVATE)
                .edit().putBoolean("acceptance_required", true).commit();
        LauncherActivity launcher = launcher();
        assertNext(launcher, ConsentsAcceptanceActivity.class, 5);
        launcher.onActivityResult(5, RESULT_CANCELED, null);
        assertNext(launcher, HomeWebActivity.class, -1);

        launcher = launcher();
        // A login result of 2 leads to the consents screen, and a later login result of 0 leads
        // home.
        launcher.onActivityResult(1, 2, null);
        assertNext(launcher, ConsentsAcceptanceActivity.class, 5);
        launcher.onActivityResult(1, 0, null);
        assertNext(launcher, HomeWebActivity.class, -1);
    }

    @Test
    public void pushLinkWithSessionOpensTheLink() {
        Intent push = new Intent(app(), LauncherActivity.class).putExtra("uri", "https://app.example/offers");
        // Without a session, the push link still starts at the welcome pages.
        assertNext(launch(LauncherActivity.class, push).get(), WelcomeActivity.class, 2);

        logIn(1001);
        // Only create() runs, so the forward to PushHandlingActivity with the same uri extra and
        // the launcher's finish both happen during onCreate.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, push).create().get();
        Intent next = nextStarted(launcher);
        assertEquals(PushHandlingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/offers", next.getStringExtra("uri"));
        assertTrue(launcher.isFinishing());
    }
}
