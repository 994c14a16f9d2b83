/*
 * Tests member 1001's profile screen. A saved first name reaches the back end and is tracked,
 * logout clears the session and opens login, and a blank name is refused on its field with nothing
 * saved. saveFirstName opens the screen and waits for the loaded form before each test's
 * assertions.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProfileActivityTest extends IdentityTestBase {
    private ProfileActivity screen;
    private EditText firstName;

    private void saveFirstName(String name) {
        logIn(1001);
        screen = start(ProfileActivity.class);
        firstName = screen.findViewById(R.id.firstName);
        // The name field fills only after the profile loads, so the test waits for text before
        // editing it.
        await(() -> firstName.length() > 0);
        // The member's phone number is shown as loaded.
        assertEquals("+48500100200", ((TextView) screen.findViewById(R.id.profileMsisdn)).getText().toString());
        firstName.setText(name);
        screen.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void memberEditsTheirNameAndLogsOut() {
        saveFirstName("Ania");
        awaitToast(R.string.profile_saved);
        assertEquals("Ania", member(1001).get("firstName").getAsString());
        assertTracked("profile:updated");

        screen.findViewById(R.id.logoutButton).performClick();
        // The session is cleared at once on the click, and the login screen starts.
        assertNull(app().getComponent().sessionProvider().getSession());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedNameShowsOnItsField() {
        // A single space counts as empty: the field shows the required error and the back end
        // keeps "Anna".
        saveFirstName(" ");
        await(() -> firstName.getError() != null);
        assertEquals(screen.getString(R.string.error_field_required), firstName.getError().toString());
        assertEquals("Anna", member(1001).get("firstName").getAsString());
    }
}
