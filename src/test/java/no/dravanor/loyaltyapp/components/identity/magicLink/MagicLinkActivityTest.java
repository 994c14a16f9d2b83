/*
 * Tests the magic-link screen the login screen opens for a typed e-mail. By default it sends a
 * password reset, and it refuses unknown or malformed addresses. With SendMagicLink configured it
 * sends a login link; a second request is marked as already sent, and the link logs the member in
 * once.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink;

import android.content.Intent;

import org.junit.Test;

import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.IdentityAction;
import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

import static org.junit.Assert.*;

public class MagicLinkActivityTest extends IdentityTestBase {

    /** The link screen as the login screen opens it for the e-mail typed there. */
    private static MagicLinkActivity requestLinkFor(String email) {
        // The login screen is launched directly, with no launcher in front of it.
        LoginActivity login = launch(LoginActivity.class, LoginActivity.createIntent(app(), null)).get();
        // Forgot password comes first, then the e-mail is typed and the magic-link button is
        // pressed.
        click(login, R.id.loyalty_forgot_password);
        type(login, R.id.email, email);
        click(login, R.id.loyalty_magic_link);
        Intent intent = nextStarted(login);
        // The typed e-mail is passed on as an extra.
        assertEquals(email, intent.getStringExtra(MagicLinkActivity.EXTRA_EMAIL));
        return launch(MagicLinkActivity.class, intent).get();
    }

    @Test
    public void passwordResetIsSentOrTheAccountOrRequestIsRefused() {
        MagicLinkActivity screen = requestLinkFor("anna@example.com");
        // The sent message includes the e-mail, and member 1001 now holds a reset token.
        await(() -> shows(screen, screen.getString(R.string.password_reset_sent, "anna@example.com")));
        assertTrue(member(1001).has("passwordResetToken"));

        MagicLinkActivity unknown = requestLinkFor("nobody@example.com");
        await(() -> shows(unknown, unknown.getString(R.string.magic_link_account_not_found)));
        // A malformed address gets the generic login-failed text rather than the account-not-found
        // one.
        MagicLinkActivity malformed = requestLinkFor("anna@");
        await(() -> shows(malformed, malformed.getString(R.string.loyalty_login_failed)));
    }

    /** Another member than the reset test's: the sent links are remembered for the process. */
    @Test
    public void loginLinkLogsTheMemberIn() {
        // With this action the screen sends a login link instead of a password reset.
        app().getIdentityConfig().setIdentityAction(IdentityAction.SendMagicLink);
        MagicLinkActivity screen = requestLinkFor("jan@example.com");
        await(() -> shows(screen, screen.getString(R.string.magic_link_sent, "jan@example.com")));
        // Asking again for the same e-mail makes the login screen flag the link as already sent.
        assertTrue(requestLinkFor("jan@example.com").getIntent().getBooleanExtra(MagicLinkActivity.EXTRA_LINK_ALREADY_SENT, false));

        // The token is read from member 1002 at the back end.
        String token = member(1002).get("loginLinkToken").getAsString();
        LoginWithMagicLinkActivity link = launch(LoginWithMagicLinkActivity.class, openLink("login?token=" + token)).get();
        await(link::isFinishing);
        assertEquals(1002, loggedInMember());
        // A successful link login hands over to the launcher.
        assertOpens(LauncherActivity.class, nextStarted(link));
        assertTracked("login:success");

        // The token already used above, sent through the "lgn" path, shows the invalid-link
        // message.
        LoginWithMagicLinkActivity used = launch(LoginWithMagicLinkActivity.class, openLink("lgn?token=" + token)).get();
        await(() -> shows(used, used.getString(R.string.magic_link_invalid)));
    }
}
