/*
 * Update prompt screen: onCreate asks VcsChecker whether the update is forced, and that flag picks
 * the message, the dismiss button's text, the tracked events and the result code; both buttons and
 * the back key finish the activity.
 */
package no.dravanor.loyaltyapp.components.vcs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tracking.events.VersionCheckEvents;
import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * Asks for an update: a forced one (below the minimum version) can only be made or declined, which
 * closes the app (RESULT_CANCELED); an optional one can be postponed, and the app goes on
 * (RESULT_OK). Updating opens the app's store page.
 */
public class VcsActivity extends AppCompatActivity {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private VersionCheckEvents analytics;
    private boolean forced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcs);
        analytics = ((VcsConfigProvider) getApplication()).getVcsConfig().getAnalytics();
        // May wait for the version answer, up to VcsChecker's timeout; when the check failed this
        // is false and the screen acts as the optional prompt.
        forced = VcsChecker.isUpdateForced();

        ((TextView) findViewById(R.id.vcs_message)).setText(forced ? R.string.vcs_forced_message : R.string.vcs_optional_message);
        Button dismiss = findViewById(R.id.vcs_dismiss);
        dismiss.setText(forced ? R.string.vcs_decline : R.string.vcs_postpone);
        dismiss.setOnClickListener(v -> dismiss());
        findViewById(R.id.vcs_update).setOnClickListener(v -> update());
        // The open event is tracked only on first creation, not when the activity is recreated.
        if (savedInstanceState == null) {
            analytics.openVersionCheck();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining or postponing, never as leaving without a result.
        dismiss();
    }

    @Override
    protected void onDestroy() {
        analytics.flush();
        super.onDestroy();
    }

    private void update() {
        if (forced) {
            analytics.forcedUpdateClicked();
        } else {
            analytics.optionalUpdateClicked();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + getPackageName())));
        // A forced update still returns RESULT_CANCELED, so the app closes as on declining while
        // the store page opens.
        setResult(forced ? RESULT_CANCELED : RESULT_OK);
        finish();
    }

    private void dismiss() {
        if (forced) {
            analytics.forcedUpdateDeclined();
        } else {
            analytics.optionalUpdatePostponed();
        }
        setResult(forced ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
