/*
 * Tests member 1001's consents screen. Turning off cookie tracking saves the change and turns off
 * both SDKs' collection, a refused field shows its error without saving, a missing session sends
 * the member to login, a failed load closes the screen, and retry reloads the values. openConsents
 * and consentSwitch are public static so the dialog test can reuse them.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.widget.Switch;

import java.lang.reflect.Field;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConsentsActivityTest extends IdentityTestBase {

    /** Member 1001's consents screen, once the form shows. */
    public static ConsentsActivity openConsents() {
        logIn(1001);
        ConsentsActivity screen = start(ConsentsActivity.class);
        // The switches only exist once the loaded form is built, so the test waits for the terms
        // switch.
        await(() -> consentSwitch(screen, "terms") != null);
        return screen;
    }

    public static Switch consentSwitch(ConsentsActivity screen, String key) {
        // Each switch is found by a tag equal to its consent key, inside the form container; the
        // result is null until the form is built.
        return screen.findViewById(R.id.formContainer).findViewWithTag(key);
    }

    @Test
    public void memberSwitchesCookieTrackingOffAndSaves() throws Exception {
        ConsentsActivity screen = openConsents();
        // Member 1001 starts with cookie tracking on.
        assertTrue(consentSwitch(screen, "cookie_tracking").isChecked());
        consentSwitch(screen, "cookie_tracking").setChecked(false);
        screen.findViewById(R.id.submitButton).performClick();

        awaitToast(R.string.consents_saved);
        assertFalse(consent("cookie_tracking"));
        // The saved consent turns off both Facebook auto-logging and Firebase collection.
        assertEquals("false/false", trackingSwitches());
        assertTracked("consents:success");
    }

    @Test
    public void refusedFieldsShowTheirErrorAndNothingIsSaved() {
        ConsentsActivity screen = openConsents();
        Switch terms = consentSwitch(screen, "terms");
        Switch sms = consentSwitch(screen, "sms_marketing");
        terms.setChecked(false);
        screen.findViewById(R.id.submitButton).performClick();
        // Unchecking the required terms gives the required-consent toast, and the back end still
        // has terms true.
        awaitToast(R.string.error_consent_required);
        assertTrue(consent("terms"));

        // the phone number went after the form loaded: the back end refuses SMS offers
        member(1001).remove("msisdn");
        // Terms are turned back on so that SMS offers are the only field left to refuse.
        terms.setChecked(true);
        sms.setChecked(true);
        screen.findViewById(R.id.submitButton).performClick();
        await(() -> sms.getError() != null);
        // The refusal is shown as an error on the SMS switch itself, not as a toast.
        assertEquals(screen.getString(R.string.error_consent_property_missing), sms.getError().toString());
        assertFalse(consent("sms_marketing"));
    }

    @Test
    public void withoutASessionItOpensLoginAndWhenTheLoadFailsItGoesBack() {
        ConsentsActivity screen = start(ConsentsActivity.class);
        // Without a session the screen starts login and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With this "refused" session the load is expected to fail, and the screen then finishes
        // without starting another one.
        app().getComponent().sessionProvider().storeSession(new Session("refused", "refused", 1001));
        ConsentsActivity refused = start(ConsentsActivity.class);
        await(refused::isFinishing);
        assertNull(nextStarted(refused));
    }

    @Test
    public void retryLoadsTheConsentsAgain() throws Exception {
        ConsentsActivity screen = openConsents();
        member(1001).getAsJsonObject("consents").addProperty("cookie_tracking", false);
        // The private presenter is read by reflection so retry can be called directly.
        Field presenter = ConsentsActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((ConsentsPresenter) presenter.get(screen)).retry();
        // The switch follows the back end's new false value once the reload completes.
        await(() -> !consentSwitch(screen, "cookie_tracking").isChecked());
    }
}
