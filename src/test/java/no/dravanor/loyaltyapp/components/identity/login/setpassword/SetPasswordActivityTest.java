/*
 * Tests the set-password screen reached through the recover_password deep link. Matching passwords
 * are saved, the member is logged in and home opens. Mismatched or short passwords show their
 * messages and save nothing, and a link without a token cancels.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import android.app.Activity;

import org.junit.Test;

import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SetPasswordActivityTest extends IdentityTestBase {

    private static SetPasswordActivity openResetLink(String query) {
        // Member 1001 gets the reset token before the link is handled, so a link carrying
        // token=reset-1 matches it.
        member(1001).addProperty("passwordResetToken", "reset-1");
        return launch(SetPasswordActivity.class, openLink("recover_password?" + query)).get();
    }

    private static void submit(SetPasswordActivity screen, String password, String repeated) {
        type(screen, R.id.password, password);
        type(screen, R.id.repeatPassword, repeated);
        click(screen, R.id.submitButton);
    }

    @Test
    public void setsThePasswordLogsInAndOpensHome() {
        SetPasswordActivity screen = openResetLink("email=anna@example.com&token=reset-1");
        submit(screen, "newSecret1", "newSecret1");

        await(screen::isFinishing);
        // The token sits on member 1001, which is the member the link's e-mail names.
        assertEquals("newSecret1", member(1001).get("password").getAsString());
        assertEquals(1001, loggedInMember());
        assertOpens(HomeWebActivity.class, nextStarted(screen));
        // Success both opens home and returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void differentOrShortPasswordsAreRefusedAndALinkWithoutTokenCancels() {
        SetPasswordActivity screen = openResetLink("email=anna@example.com&token=reset-1");
        submit(screen, "newSecret1", "newSecret2");
        assertTrue(shows(screen, screen.getString(R.string.passwords_dont_match)));
        // The five-character "short" is refused as too short.
        submit(screen, "short", "short");
        assertTrue(shows(screen, screen.getString(R.string.password_too_short)));
        assertFalse(screen.isFinishing());
        // The stored password is still the original one.
        assertEquals("secret123", member(1001).get("password").getAsString());

        // A link without a token lets the screen open, but submitting finishes it cancelled.
        SetPasswordActivity noToken = openResetLink("email=anna@example.com");
        submit(noToken, "newSecret1", "newSecret1");
        assertTrue(noToken.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noToken).getResultCode());
    }
}
