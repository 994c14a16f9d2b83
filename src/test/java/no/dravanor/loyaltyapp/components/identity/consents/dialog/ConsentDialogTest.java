/*
 * Tests the phone-number dialog that opens when member 1001, with no stored number, turns SMS
 * offers on. Saving a valid number stores both the number and the consent. Cancelling, or saving a
 * refused number, leaves the switch off and stores neither. Each test removes the number, then
 * opens the screen, then answers the dialog.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivity;

import static no.dravanor.loyaltyapp.components.identity.IdentityViewIds.*;
import static no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivityTest.consentSwitch;
import static no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivityTest.openConsents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConsentDialogTest extends IdentityTestBase {
    /**
     * Set by each test before answerDialog, which reads it.
     */
    private ConsentsActivity screen;

    /** Switches SMS offers on for member 1001, who has no phone number, and saves or cancels the dialog. */
    private void answerDialog(String phone, int button) {
        consentSwitch(screen, "sms_marketing").setChecked(true);
        // The dialog fragment is added asynchronously under the tag "consent_dialog", so the test
        // waits for it before reaching its dialog.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("consent_dialog") != null);
        Dialog dialog = ((ConsentDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("consent_dialog")).getDialog();
        ((EditText) dialog.findViewById(propertyET)).setText(phone);
        dialog.findViewById(button).performClick();
        // Waiting until the fragment is gone means a second answerDialog call finds the new
        // dialog, not the one just closed.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("consent_dialog") == null);
    }

    @Test
    public void smsOffersWithoutAPhoneNumberAskForItAndSaveBoth() {
        // The number is removed before the screen opens, so the loaded form has none.
        member(1001).remove("msisdn");
        screen = openConsents();
        answerDialog("+48500999888", saveButton);
        assertEquals("+48500999888", member(1001).get("msisdn").getAsString());
        assertTrue(consent("sms_marketing"));
        // The switch turns on only after the save completes, hence the wait.
        await(() -> consentSwitch(screen, "sms_marketing").isChecked());
    }

    @Test
    public void cancelledOrRefusedPhoneNumberLeavesSmsOffersOff() {
        member(1001).remove("msisdn");
        screen = openConsents();
        answerDialog("", cancelButton);
        // Cancel leaves the switch off at once.
        assertFalse(consentSwitch(screen, "sms_marketing").isChecked());

        // "12" is refused; the switch goes back off only after the save attempt returns, so the
        // test waits for it.
        answerDialog("12", saveButton);
        await(() -> !consentSwitch(screen, "sms_marketing").isChecked());
        // Neither the number nor the SMS consent reached the back end.
        assertFalse(member(1001).has("msisdn") || consent("sms_marketing"));
    }
}
