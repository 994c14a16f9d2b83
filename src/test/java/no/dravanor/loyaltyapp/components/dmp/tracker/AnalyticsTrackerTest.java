/*
 * Checks that analytics events reach the back end with the params that the session adds and that
 * later calls add to them. The member id set at login rides on every event until logout, shop
 * events add the shop id on top of it, and an event tracked after logout carries none.
 */
package no.dravanor.loyaltyapp.components.dmp.tracker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import app.tracking.events.AccountEvents;
import app.tracking.impl.ShopEventsImpl;
import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.app.AppStartTest;

import static org.junit.Assert.assertEquals;

public class AnalyticsTrackerTest extends AppTestBase {

    @Test
    public void eventsGoToTheBackEndWithTheParamsSetUntilCleared() {
        AnalyticsTracker tracker = app().getComponent().analyticsTracker();
        AccountEvents account = app().getComponent().accountEvents();
        // The expected list shows login records a guest variant with empty params before the
        // login:success event that carries member_id.
        account.loginSuccess(1001);
        new ShopEventsImpl(tracker).openShop("s1");
        // The logout event itself still carries member_id 1001; only the app:open tracked after it
        // has empty params.
        account.profileLogout();
        tracker.trackEvent("app:open");

        StringBuilder sent = new StringBuilder();
        // The returned string is parsed as a JSON array whose entries each have a name and a
        // params object.
        for (JsonElement event : JsonParser.parseString(AppStartTest.tracked("app:open")).getAsJsonArray()) {
            JsonObject e = event.getAsJsonObject();
            // Params are appended through JsonElement.toString, which gives compact JSON such as
            // {"member_id":1001}. Each entry ends with a space, so the expected string ends with
            // one too.
            sent.append(e.get("name").getAsString()).append(e.get("params")).append(' ');
        }
        assertEquals("login:success:guest{} login:success{\"member_id\":1001} shop:open{\"member_id\":1001,\"shop_id\":\"s1\"}"
                + " profile:logout{\"member_id\":1001} app:open{} ", sent.toString());
    }
}
