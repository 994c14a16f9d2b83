/*
 * Confirms a phone number or e-mail from a deep link: onCreate reads the link's token and the
 * channel its path names, then asks the identity manager, built through Dagger for this activity,
 * to confirm it off the main thread. show() replaces the confirming message with the outcome,
 * hides the progress and reveals the OK button. onDestroy cancels a pending request so its
 * callback does not reach a destroyed activity.
 */
package no.dravanor.loyaltyapp.components.identity.verifychannel;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Confirms the member's phone number (link path msisdns/confirm) or e-mail (emails/confirm) with
 * the link's "token" and shows the outcome.
 */
public class VerifyChannelActivity extends AppCompatActivity {
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_message);
        findViewById(R.id.okButton).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.message)).setText(R.string.channel_confirming);
        Uri link = getIntent().getData();
        // getQueryParameter throws on opaque URIs such as mailto:x, so those count as having no
        // token.
        String token = link == null || link.isOpaque() ? null : link.getQueryParameter("token");
        // Any path without emails/confirm, including a missing path, is confirmed as a phone
        // number.
        boolean email = link != null && link.getPath() != null && link.getPath().contains("emails/confirm");
        // A missing or empty token fails at once without any request.
        if (token == null || token.isEmpty()) {
            show(R.string.channel_confirmation_failed);
            return;
        }
        subscription = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build()
                .identityManager()
                .confirmChannel(email ? "email" : "msisdn", token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(!response.isSuccessful() ? R.string.channel_confirmation_failed
                                : email ? R.string.email_confirmed : R.string.msisdn_confirmed),
                        error -> show(R.string.loyalty_network_error));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void show(int text) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.message)).setText(text);
        findViewById(R.id.okButton).setVisibility(View.VISIBLE);
    }
}
