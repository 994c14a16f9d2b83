package no.dravanor.loyaltyapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import stub.server.StubBackend;
import timber.log.Timber;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub back end per test JVM, which the App's Settings point at, reset
 * to its seed data before each test. Each test gets a new App from Robolectric.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start().pointAppHere();
        }
    }

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
    }

    /** The process-wide state that a device gets once per process and the tests once per App. */
    @After
    public void resetProcessState() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Timber.uprootAll();
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Stores a session with fresh tokens of the back end, as a login does. */
    protected static Session logIn(int memberId) {
        Session session = new Session(backend.issueToken(memberId), backend.issueRefreshToken(memberId), memberId);
        app().getComponent().sessionProvider().storeSession(session);
        return session;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The next activity the given one started. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
