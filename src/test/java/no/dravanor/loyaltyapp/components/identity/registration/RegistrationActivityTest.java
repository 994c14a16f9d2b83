/*
 * Tests registration as the login screen opens it for an unknown e-mail. A registration with a
 * password logs the member in, and the login screen passes the result on. A registration without a
 * password sends a login link, and an incomplete form is not sent. openFromLogin keeps the login
 * screen and the registration intent so tests can return the result to it.
 */
package no.dravanor.loyaltyapp.components.identity.registration;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationActivityTest extends IdentityTestBase {
    /**
     * Both fields are set by openFromLogin and used when the registration result is handed back.
     */
    private LoginActivity login;
    private Intent registration;

    /** The registration screen as the login screen opens it for an unknown e-mail. */
    private RegistrationActivity openFromLogin(String email) {
        login = launch(LoginActivity.class, LoginActivity.createIntent(app(), null)).get();
        type(login, R.id.email, email);
        click(login, R.id.loyalty_continue_button);
        // A one-element array, because the lambda can only capture effectively final locals.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(login).getNextStartedActivityForResult()) != null);
        // Registration is started for a result with request code 1.
        assertEquals(1, started[0].requestCode);
        registration = started[0].intent;
        RegistrationActivity screen = launch(RegistrationActivity.class, registration).get();
        // Submit is enabled only once the form is built.
        await(() -> screen.findViewById(R.id.submitButton).isEnabled());
        // The e-mail typed on the login screen is carried into the form.
        assertEquals(email, field(screen, "email").getText().toString());
        return screen;
    }

    private static TextView field(RegistrationActivity screen, String key) {
        // Fields are found by a tag equal to their key inside the form container.
        return screen.findViewById(R.id.formContainer).findViewWithTag(key);
    }

    /** Registers with a first name, the password (may be empty) and the terms accepted. */
    private static void register(RegistrationActivity screen, String password) {
        field(screen, "firstName").setText("Ewa");
        field(screen, "password").setText(password);
        ((CompoundButton) field(screen, "terms")).setChecked(true);
        click(screen, R.id.submitButton);
    }

    @Test
    public void registersLogsInAndTheLoginScreenHandsTheResultOn() {
        RegistrationActivity screen = openFromLogin("ewa@example.com");
        register(screen, "secret123");

        await(screen::isFinishing);
        assertEquals(RegistrationActivity.RESULT_REGISTERED, shadowOf(screen).getResultCode());
        // The new member gets id 1003 and country "PL".
        assertEquals("ewa@example.com", member(1003).get("email").getAsString());
        assertEquals("PL", member(1003).get("country").getAsString());
        assertEquals(1003, loggedInMember());
        // The login screen tracks the unknown user before registration tracks success.
        assertTracked("login:user_missing", "registration:success");

        // Returning the registration result makes the login screen finish with the same code.
        shadowOf(login).receiveResult(registration, RegistrationActivity.RESULT_REGISTERED, null);
        assertTrue(login.isFinishing());
        assertEquals(RegistrationActivity.RESULT_REGISTERED, shadowOf(login).getResultCode());
    }

    @Test
    public void withoutPasswordTheMemberLogsInWithTheEmailedLink() {
        RegistrationActivity screen = openFromLogin("ewa@example.com");
        // An empty password means no password is set.
        register(screen, "");

        await(screen::isFinishing);
        // The back end holds a login-link token for the new member.
        assertTrue(member(1003).has("loginLinkToken"));
        shadowOf(login).receiveResult(registration, shadowOf(screen).getResultCode(), null);
        // With that result the login screen opens the link-login screen.
        assertOpens(RegistrationLoginWithLinkActivity.class, nextStarted(login));
    }

    @Test
    public void refusedFormIsNotSent() {
        RegistrationActivity screen = openFromLogin("ewa@example.com");
        // Submitting the untouched form leaves it open, shows a first-name error and tracks the
        // invalid form.
        click(screen, R.id.submitButton);

        assertNotNull(field(screen, "firstName").getError());
        assertFalse(screen.isFinishing());
        assertTracked("registration:invalid_form");
    }
}
