/*
 * Takes the token from the launching intent, hands it to the login interactor and waits on the
 * event bus for the outcome. The token comes from the data URI's "token" query parameter when the
 * URI is hierarchical, and from the string extra otherwise. LoginSucceeded restarts the app
 * through the launcher in a fresh task. LoginFailed, or a missing or empty token, shows a message
 * with an OK button that opens the normal login screen. The activity stays registered on the bus
 * from onCreate to onDestroy, so an outcome that arrives while it is in the background is still
 * handled.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.android.lib.core.view.util.ErrorMessageFactory;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs the member in with the token of an e-mailed login link (its "token" query parameter, or
 * the "token" extra), then goes on as after a login: through the launcher.
 */
public class LoginWithMagicLinkActivity extends AppCompatActivity {
    private EventBus eventBus;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetPasswordComponent component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        eventBus = component.eventBus();
        setContentView(R.layout.activity_identity_message);
        message = findViewById(R.id.message);
        message.setText(R.string.magic_link_logging_in);
        findViewById(R.id.okButton).setOnClickListener(v -> openLogin());
        // Registered before the login starts, so an outcome posted soon after the request is not
        // missed.
        eventBus.register(this);
        Uri data = getIntent().getData();
        // Uri.getQueryParameter throws for opaque URIs such as "mailto:", so the isOpaque check
        // guards it. An opaque or absent URI falls back to the "token" string extra.
        String token = data != null && !data.isOpaque() ? data.getQueryParameter("token") : getIntent().getStringExtra("token");
        if (token == null || token.isEmpty()) {
            showFailure(R.string.magic_link_invalid);
        } else if (savedInstanceState == null) {
            // Runs only on a fresh start. After recreation savedInstanceState is non-null, so the
            // link is not redeemed a second time.
            component.loginInteractor().loginWithLink(token);
        }
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInteractor.LoginSucceeded event) {
        // NEW_TASK together with CLEAR_TASK removes this activity and everything beneath it, so
        // Back cannot return into the link flow.
        startActivity(new Intent(this, LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInteractor.LoginFailed event) {
        int text = new ErrorMessageFactory().messageFor(event.getError());
        // The generic login-failed text becomes the invalid-link text, because on this screen the
        // link was the only credential. Other errors keep the text ErrorMessageFactory chose.
        showFailure(text == R.string.loyalty_login_failed ? R.string.magic_link_invalid : text);
    }

    /**
     * Called both before any request is made (no token) and after a failed login. Either way it
     * stops the spinner and offers the way out to the login screen.
     */
    private void showFailure(int text) {
        findViewById(R.id.progress).setVisibility(android.view.View.GONE);
        message.setText(text);
        findViewById(R.id.okButton).setVisibility(android.view.View.VISIBLE);
    }

    private void openLogin() {
        startActivity(LoginActivity.createIntent(this, null));
        finish();
    }
}
