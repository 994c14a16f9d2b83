/*
 * Tests the consent gate. A member with consents due is routed from the launcher to the acceptance
 * screen, and accepting stores the flag at the back end. The gate then reports acceptance as
 * required only for a logged-in member with consents due, and only once the stored last-recheck
 * time is older than the configured interval.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Intent;

import org.junit.Test;

import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsentGateTest extends IdentityTestBase {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void memberWithConsentsDueAcceptsThemBeforeHome() {
        logIn(1001);
        loadUser();
        // Member 1001 has consents to accept, so the launcher starts the acceptance screen rather
        // than home.
        Intent next = nextStarted(start(LauncherActivity.class));
        assertEquals(ConsentsAcceptanceActivity.class.getName(), next.getComponent().getClassName());

        ConsentsAcceptanceActivity acceptance = launch(ConsentsAcceptanceActivity.class, next).get();
        acceptance.findViewById(IdentityViewIds.submitButton).performClick();
        await(acceptance::isFinishing);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(acceptance).getResultCode());
        assertTrue(member(1001).get("consentsAccepted").getAsBoolean());
        assertFalse(ConsentGate.isAcceptanceRequired());
    }

    @Test
    public void asksOnlyLoggedInMembersWithConsentsDueWhenTheRecheckIsDue() {
        // With no session, the gate never asks.
        assertFalse(ConsentGate.isAcceptanceRequired());
        logIn(1002);
        loadUser();
        // Member 1002 has already accepted, so a session alone does not trigger the gate.
        assertFalse(ConsentGate.isAcceptanceRequired());

        logIn(1001);
        loadUser();
        // The last recheck is set two days back. With a three-day interval it is not yet due (2 <
        // 3); with a one-day interval it is (2 > 1).
        app().getSharedPreferences("no.dravanor.loyaltyapp.components.identity.check_consents", 0).edit()
                .putLong("time_from_last_recheck", System.currentTimeMillis() - 2 * DAY).commit();
        app().getIdentityConfig().setConsentRecheckIntervalMs(3 * DAY);
        assertFalse(ConsentGate.isAcceptanceRequired());
        app().getIdentityConfig().setConsentRecheckIntervalMs(DAY);
        assertTrue(ConsentGate.isAcceptanceRequired());
    }
}
