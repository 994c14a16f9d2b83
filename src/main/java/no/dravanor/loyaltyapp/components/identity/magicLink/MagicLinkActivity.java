/*
 * Sends the address in the e-mail field to the magic-link presenter and shows the outcome, which
 * arrives as bus events rather than return values. The field is filled from EXTRA_EMAIL, and the
 * Send button can resend at any time. When the presenter posts MagicLinkSent, the address is
 * recorded in MagicLinkRequester, so a later request for the same address in any letter case
 * reports that a link is already out. The confirmation text depends on whether the configured
 * identity action is SendPasswordReset.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.android.lib.core.view.util.ErrorMessageFactory;
import no.dravanor.loyaltyapp.components.identity.IdentityAction;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.login.link.MagicLinkRequester;
import no.dravanor.loyaltyapp.components.identity.login.magiclink.MagicLinkPresenter;
import no.dravanor.loyaltyapp.components.identity.login.magiclink.MagicLinkView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks the back end to e-mail a login link or a password reset (as the identity config says) and
 * shows the outcome. Without EXTRA_LINK_ALREADY_SENT the request goes out at once.
 */
public class MagicLinkActivity extends AppCompatActivity {
    /**
     * Intent extra keys: EXTRA_EMAIL carries the address as a string and EXTRA_LINK_ALREADY_SENT
     * carries a boolean.
     */
    public static final String EXTRA_EMAIL = "EMAIL_ADDRESS";
    public static final String EXTRA_LINK_ALREADY_SENT = "LINK_ALREADY_SENT";

    private MagicLinkPresenter presenter;
    private EventBus eventBus;
    private boolean passwordReset;
    private EditText emailField;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetPasswordComponent component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        presenter = component.magicLinkPresenter();
        eventBus = component.eventBus();
        // Read once when the activity is created. It only chooses which sent-confirmation string
        // is shown.
        passwordReset = component.config().getIdentityAction() == IdentityAction.SendPasswordReset;
        setContentView(R.layout.activity_magic_link);
        emailField = findViewById(R.id.email);
        message = findViewById(R.id.message);
        emailField.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        findViewById(R.id.sendButton).setOnClickListener(v -> send());
        // Registered before the automatic send below, so its outcome can reach this activity.
        eventBus.register(this);
        // When the caller reports a link is already out, only a notice is shown. Nothing is sent
        // until the member taps Send.
        if (getIntent().getBooleanExtra(EXTRA_LINK_ALREADY_SENT, false)) {
            message.setText(R.string.magic_link_already_sent);
        } else if (savedInstanceState == null) {
            // Skipped on recreation, so rotating the screen does not e-mail a second link.
            send();
        }
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    private void send() {
        message.setText(R.string.magic_link_sending);
        // Trimmed so that spaces typed or pasted around the address are not sent.
        presenter.submitEmail(emailField.getText().toString().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicLinkView.MagicLinkSent event) {
        MagicLinkRequester.markSent(event.getEmail());
        // Both string resources take the address as their format argument.
        message.setText(getString(passwordReset ? R.string.password_reset_sent : R.string.magic_link_sent, event.getEmail()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicLinkView.AccountNotFound event) {
        message.setText(R.string.magic_link_account_not_found);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicLinkView.LoginFailure event) {
        // ErrorMessageFactory maps the error to a string resource id, which setText shows
        // directly.
        message.setText(new ErrorMessageFactory().messageFor(event.getError()));
    }
}
