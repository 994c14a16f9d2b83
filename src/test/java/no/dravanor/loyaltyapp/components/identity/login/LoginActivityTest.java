/*
 * Drives the login screen the way the launcher opens it after the welcome pages. It covers e-mail
 * and msisdn logins, a wrong password, an empty identifier, skipping, and a country change that
 * switches the language, plus the terms link. openLogin keeps the launcher and the login intent in
 * fields. launcherAfterLogin uses them to hand the login result back to the launcher and returns
 * the screen the launcher starts next.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.LoginMethod;
import no.dravanor.loyaltyapp.components.identity.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends IdentityTestBase {
    /**
     * Both fields are set by openLogin, which must run before launcherAfterLogin.
     */
    private LauncherActivity launcher;
    private Intent loginIntent;

    /** The login screen as the launcher opens it after the welcome pages. */
    private LoginActivity openLogin() {
        launcher = start(LauncherActivity.class);
        // Answering the welcome screen with RESULT_OK makes the launcher start the login screen
        // next.
        shadowOf(launcher).receiveResult(nextStarted(launcher), Activity.RESULT_OK, null);
        loginIntent = nextStarted(launcher);
        return launch(LoginActivity.class, loginIntent).get();
    }

    private Intent launcherAfterLogin(LoginActivity login) {
        // Replays the login screen's own result code to the launcher, as if login had returned.
        shadowOf(launcher).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        return nextStarted(launcher);
    }

    /**
     * Login takes two steps. Continue with the identifier reveals the password container, the test
     * waits for it to show, and a second continue sends the password.
     */
    private static void submit(LoginActivity login, int field, String identifier, String password) {
        type(login, field, identifier);
        click(login, R.id.loyalty_continue_button);
        await(() -> login.findViewById(R.id.password_container).getVisibility() == View.VISIBLE);
        type(login, R.id.password, password);
        click(login, R.id.loyalty_continue_button);
    }

    @Test
    public void logsInWithEmailAndPassword() {
        LoginActivity login = openLogin();
        // Captures the guest drawer so the test can show that login changes it.
        Object guestDrawer = app().getComponent().navigationList().getActions();
        submit(login, R.id.email, "jan@example.com", "secret123");
        // Continue is disabled while the login request runs.
        assertFalse(login.findViewById(R.id.loyalty_continue_button).isEnabled());

        await(login::isFinishing);
        // Code 2 is the result the launcher gets back below, after which it opens home.
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals(1002, loggedInMember());
        assertNotEquals(guestDrawer, app().getComponent().navigationList().getActions());
        // The push token is registered at the back end under the member id "1002".
        await(() -> backend.data().getAsJsonObject("pushTokens").has("1002"));
        assertTracked("login:open", "login:user_exists", "login:success");
        assertOpens(HomeWebActivity.class, launcherAfterLogin(login));
    }

    @Test
    public void logsInWithMsisdn() {
        // The login method is set before the screen is built, so it shows the msisdn field and its
        // format container.
        app().getIdentityConfig().setLoginMethod(LoginMethod.Msisdn);
        LoginActivity login = openLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.loyalty_msisdn_format_container).getVisibility());
        submit(login, R.id.msisdn, "500100200", "secret123");

        await(login::isFinishing);
        assertEquals(1001, loggedInMember());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity login = openLogin();
        submit(login, R.id.email, "anna@example.com", "wrong-password");

        // A failed login shows a toast, enables continue again, keeps the screen open and stores
        // no session.
        await(() -> login.getString(R.string.loyalty_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.loyalty_continue_button).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(app().getComponent().sessionProvider().getSession());
        assertTracked("login:failed");
    }

    @Test
    public void emptyIdentifierShowsTheInvalidDialogAndFocusesTheField() {
        LoginActivity login = openLogin();
        // Continue is clicked with the e-mail field left empty.
        click(login, R.id.loyalty_continue_button);

        // The invalid-identifier dialog is in the framework fragment manager, not the support one.
        assertNotNull(login.getFragmentManager().findFragmentByTag("invalid_email"));
        assertTrue(login.findViewById(R.id.email).hasFocus());
    }

    @Test
    public void skipFinishesCancelledAndTheLauncherOpensHome() {
        LoginActivity login = openLogin();
        // Skipping finishes with RESULT_CANCELED, yet the launcher still goes on to home.
        click(login, R.id.loyalty_skip);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTracked("login:skipped");
        assertOpens(HomeWebActivity.class, launcherAfterLogin(login));
    }

    @Test
    public void countryChangeOffersTheLanguageAndTermsOpen() {
        LoginActivity login = openLogin();
        Spinner countries = login.findViewById(R.id.loyalty_country_spinner);
        assertEquals(View.VISIBLE, countries.getVisibility());
        // Choosing the second country raises a dialog offering that country's language.
        countries.setSelection(1);
        await(() -> ShadowDialog.getLatestDialog() != null);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(login::isFinishing);
        assertOpens(LoginActivity.class, nextStarted(login));
        assertEquals("nb", login.getResources().getConfiguration().getLocales().get(0).getLanguage());

        click(login, R.id.loyalty_terms);
        assertOpens(TermsAndConditionsActivity.class, nextStarted(login));
    }
}
