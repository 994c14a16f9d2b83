/*
 * Shows the terms text in the shared identity message layout, with its progress indicator hidden
 * and an OK button that closes the screen, and reports the opening to analytics.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.components.identity.IdentityConfigProvider;
import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Shows the loyalty programme's terms and conditions.
 */
public class TermsAndConditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_message);
        findViewById(R.id.progress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.message)).setText(R.string.terms_and_conditions);
        // OK just finishes the activity. The application must implement IdentityConfigProvider, or
        // the cast for analytics below throws ClassCastException.
        View ok = findViewById(R.id.okButton);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(v -> finish());
        ((IdentityConfigProvider) getApplication()).getIdentityConfig().getAnalytics().openTerms();
    }
}
