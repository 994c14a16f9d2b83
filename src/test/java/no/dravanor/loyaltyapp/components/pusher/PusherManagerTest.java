/*
 * Tests push token handling through the launcher, the post-login and post-logout operations, and
 * the opening of a push, using Firebase instance ids and the stub back end. Registration is
 * checked both as a tracked register event and in the back end's token list for member 1001.
 * Logout is checked through an unregister event and a new instance id. A push opened with a uri
 * goes from the launcher to the push handling screen, which tracks the open and the link, then
 * starts the screen the link leads to.
 */
package no.dravanor.loyaltyapp.components.pusher;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.deeplink.LinksTestBase;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PusherManagerTest extends LinksTestBase {

    @Test
    public void startWithSessionRegistersThePushToken() {
        // With the welcome flow marked finished, starting the launcher with a session is enough to
        // register the token.
        app().getSharedPreferences("welcome", 0).edit().putBoolean("finished", true).commit();
        logIn(1001);

        start(LauncherActivity.class);

        String token = token();
        JsonObject register = tracked("register");
        assertEquals("android", register.get("platform").getAsString());
        assertEquals(1001, register.get("member_id").getAsInt());
        assertEquals(token, register.get("token").getAsString());
        assertTrue(registered().contains(new JsonPrimitive(token)));
    }

    @Test
    public void rejectedAccessTokenIsRenewedAndTheTokenSentAgain() {
        Session session = logIn(1001);
        // Expiring the member's tokens makes the first register call fail with the old access
        // token.
        backend.expireTokens(1001);

        app().getComponent().postAuthenticationOperation().execute(session);

        tracked("register");
        // The token is stored once, even though it was sent again after the renewal.
        assertEquals(1, registered().size());
        // The stored session now holds a renewed access token.
        assertNotEquals(session.getAccessToken(), app().getComponent().sessionProvider().getSession().getAccessToken());
    }

    @Test
    public void logoutDeletesTheInstanceId() {
        logIn(1001);
        String token = token();

        app().getComponent().postLogoutOperation().execute();

        assertEquals(token, tracked("unregister").get("token").getAsString());
        // Logout deletes the instance id, so asking for the token again yields a different one.
        assertNotEquals(token, token());
    }

    @Test
    public void openedPushIsTrackedAndOpensItsUri() {
        logIn(1001);
        String uri = "https://www.client-site.example/s/ofr";
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent().putExtra("uri", uri)).create().get();
        // The launcher forwards an intent carrying a uri to the push handling screen.
        Intent push = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PushHandlingActivity.class.getName(), push.getComponent().getClassName());

        Robolectric.buildActivity(PushHandlingActivity.class, push).setup();

        JsonObject open = tracked("notification:open");
        assertEquals(token(), open.get("token").getAsString());
        assertEquals(uri, tracked("universal_link:click").get("uri").getAsString());
        // The link opens asynchronously, so each try takes the next started activity, passing over
        // others, until one is the offers list.
        await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(OffersActivity.class.getName());
        });
    }

    private static String token() {
        // This assumes the instance id task has already completed, since getResult is read without
        // waiting.
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    private static JsonArray registered() {
        JsonObject tokens = backend.data().getAsJsonObject("pushTokens");
        // Returns an empty array when member 1001 has no tokens yet, so the size and contains
        // checks work before any registration.
        return tokens.has("1001") ? tokens.getAsJsonArray("1001") : new JsonArray();
    }
}
