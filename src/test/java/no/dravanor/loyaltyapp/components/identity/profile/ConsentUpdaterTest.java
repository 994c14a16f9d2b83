/*
 * Checks that each user load sets Facebook auto-logging and Firebase collection from the member's
 * cookie_tracking consent. The switches follow every change of the value. When the member schema
 * drops that consent, both switches turn off even though the member still holds true.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

import com.google.gson.JsonObject;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;

import static org.junit.Assert.assertEquals;

public class ConsentUpdaterTest extends IdentityTestBase {

    private static String afterLoading() throws Exception {
        // The user is loaded first so the switches reflect the current back-end data.
        loadUser();
        return trackingSwitches();
    }

    @Test
    public void loadedMembersCookieTrackingSwitchesTheAnalyticsSdks() throws Exception {
        logIn(1001);
        JsonObject consents = member(1001).getAsJsonObject("consents");
        assertEquals("true/true", afterLoading());
        consents.addProperty("cookie_tracking", false);
        assertEquals("false/false", afterLoading());
        consents.addProperty("cookie_tracking", true);
        assertEquals("true/true", afterLoading());
        // The member still has cookie_tracking set to true, yet with the consent gone from the
        // schema both switches read false.
        backend.data().getAsJsonObject("memberSchema").getAsJsonObject("consents").remove("cookie_tracking");
        assertEquals("false/false", afterLoading());
    }
}
