/*
 * Shows a fixed message on the shared identity message layout, telling the member to log in with
 * the e-mailed link, with an OK button that closes the screen.
 */
package no.dravanor.loyaltyapp.components.identity.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Tells a newly registered member to log in with the link the back end e-mailed them.
 */
public class RegistrationLoginWithLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_message);
        // Nothing loads on this screen, so the progress view is hidden at once.
        findViewById(R.id.progress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.message)).setText(R.string.registration_login_with_link);
        View ok = findViewById(R.id.okButton);
        ok.setVisibility(View.VISIBLE);
        // finish() only closes the screen; no result is set.
        ok.setOnClickListener(v -> finish());
    }
}
