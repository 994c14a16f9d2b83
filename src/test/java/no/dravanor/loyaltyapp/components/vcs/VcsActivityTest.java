/*
 * Robolectric tests for the version-check screen: versionCheck raises a version field in the back
 * end data, initialises VcsChecker, and opens the screen with the matching message. An optional
 * update lets the app go on with RESULT_OK whether the user updates or postpones, and a forced
 * update ends with RESULT_CANCELED.
 */
package no.dravanor.loyaltyapp.components.vcs;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.app.AppStartTest;
import no.dravanor.loyaltyapp.nowa_stacja.R;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VcsActivityTest extends AppTestBase {

    /** Starts the version check with this version raised on the back end; asserts the message shown. */
    private static VcsActivity versionCheck(String version, int message) {
        // The value 2 under "latestVersion" gives the optional message and under "minimumVersion"
        // the forced one.
        backend.data().getAsJsonObject("version").addProperty(version, 2);
        // VcsChecker must be initialised before the check, since isUpdateRequired is asserted
        // right after.
        VcsChecker.initialize(app());
        assertTrue(VcsChecker.isUpdateRequired());
        VcsActivity vcs = start(VcsActivity.class);
        assertEquals(vcs.getString(message), ((TextView) vcs.findViewById(R.id.vcs_message)).getText().toString());
        return vcs;
    }

    @Test
    public void optionalUpdateGoesOn() {
        VcsActivity vcs = versionCheck("latestVersion", R.string.vcs_optional_message);
        vcs.findViewById(R.id.vcs_update).performClick();
        // Update opens the app's Play Store page through a view intent.
        Intent store = nextStarted(vcs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=no.dravanor.loyaltyapp.nowa_stacja", store.getDataString());
        assertEquals(RESULT_OK, shadowOf(vcs).getResultCode());

        // A second instance is started, so the dismiss path is checked on a fresh screen.
        vcs = start(VcsActivity.class);
        vcs.findViewById(R.id.vcs_dismiss).performClick();
        assertEquals(RESULT_OK, shadowOf(vcs).getResultCode());
        // The returned event text serves as the assertion message and must also contain the open
        // and update-click events.
        String events = AppStartTest.tracked("vcs:optional_update_postponed");
        assertTrue(events, events.contains("vcs:open") && events.contains("vcs:optional_update_clicked"));
    }

    @Test
    public void forcedUpdateClosesTheApp() {
        VcsActivity vcs = versionCheck("minimumVersion", R.string.vcs_forced_message);
        vcs.findViewById(R.id.vcs_update).performClick();
        // Even after the update tap the result is RESULT_CANCELED, so the caller does not go on
        // into the app.
        assertEquals(RESULT_CANCELED, shadowOf(vcs).getResultCode());

        vcs = start(VcsActivity.class);
        // Back on a forced update also cancels, and it finishes the screen.
        vcs.onBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(vcs).getResultCode());
        assertTrue(vcs.isFinishing());
        String events = AppStartTest.tracked("vcs:forced_update_declined");
        assertTrue(events, events.contains("vcs:forced_update_clicked"));
    }
}
