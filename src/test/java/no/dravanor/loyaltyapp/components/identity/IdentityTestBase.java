package no.dravanor.loyaltyapp.components.identity;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.AppTestBase;

/** Identity screens' tests: seed members 1001 (consents to accept) and 1002 (accepted). */
public abstract class IdentityTestBase extends AppTestBase {

    /** The event bus is per process, as Picasso is: each test gets a new one. */
    @After
    public void resetEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The member as the back end holds them. */
    protected static JsonObject member(int id) {
        return backend.data().getAsJsonArray("members").get(id - 1001).getAsJsonObject();
    }

    protected static boolean consent(String key) {
        return member(1001).getAsJsonObject("consents").get(key).getAsBoolean();
    }

    protected static void loadUser() {
        app().getIdentityConfig().getAccountRepository().getUser().toBlocking().first();
    }

    protected static void awaitToast(int text) {
        await(() -> app().getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the back end has recorded the analytics event. */
    protected static void awaitTracked(String event) {
        await(() -> {
            app().getComponent().analyticsTracker().flush();
            return backend.data().getAsJsonArray("analytics").toString().contains("\"" + event + "\"");
        });
    }

    /** Facebook's and Firebase's collection switches, as "facebook/firebase". */
    protected static String trackingSwitches() throws Exception {
        Field enabled = FirebaseAnalytics.class.getDeclaredField("collectionEnabled");
        enabled.setAccessible(true);
        return FacebookSdk.getAutoLogAppEventsEnabled() + "/" + enabled.get(FirebaseAnalytics.getInstance(app()));
    }
}
