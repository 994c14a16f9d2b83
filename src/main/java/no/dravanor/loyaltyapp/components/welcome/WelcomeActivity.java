/*
 * Walks the member through the pages listed in WelcomeConfig with one next button; page holds the
 * current 0-based index, survives recreation through the saved state, and is tracked when the
 * screen closes. The finished flag in private shared preferences is written only from the last
 * page's button, and shouldShow reads it.
 */
package no.dravanor.loyaltyapp.components.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * Shows the welcome pages one after the other. Finishing the last page returns RESULT_OK and the
 * pages are not shown again; going back returns RESULT_CANCELED.
 */
public class WelcomeActivity extends AppCompatActivity {
    /**
     * Name of the preferences file; FINISHED is the flag's key there, PAGE the saved-state key.
     */
    private static final String PREFERENCES = "welcome";
    private static final String FINISHED = "finished";
    private static final String PAGE = "page";

    private WelcomeConfig config;
    private int page;

    /** True until the welcome pages were finished once. */
    public static boolean shouldShow(Context context) {
        // Defaults to false, so the pages show until the flag is first written.
        return !preferences(context).getBoolean(FINISHED, false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        config = ((WelcomeConfigProvider) getApplication()).getWelcomeConfig();
        findViewById(R.id.welcome_next).setOnClickListener(v -> next());
        if (savedInstanceState == null) {
            config.getAnalytics().openWelcomePages();
        } else {
            // Restores the page after recreation; the open event is tracked only the first time.
            page = savedInstanceState.getInt(PAGE);
        }
        showPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PAGE, page);
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        config.getAnalytics().flush();
        super.onDestroy();
    }

    private void showPage() {
        // Pages are string resource ids and there must be at least one; e.g. with 3 pages, index 2
        // shows page 3 of 3 and the finish label.
        int[] pages = config.getPages();
        ((TextView) findViewById(R.id.welcome_text)).setText(pages[page]);
        ((TextView) findViewById(R.id.welcome_page)).setText(getString(R.string.welcome_page_number, page + 1, pages.length));
        ((Button) findViewById(R.id.welcome_next)).setText(page == pages.length - 1 ? R.string.welcome_finish : R.string.welcome_next);
    }

    private void next() {
        if (page < config.getPages().length - 1) {
            page++;
            showPage();
        } else {
            // apply writes the flag in the background; going back never sets it, so the pages show
            // again next time.
            preferences(this).edit().putBoolean(FINISHED, true).apply();
            close(RESULT_OK);
        }
    }

    /** Tracks the page the member leaves on (counted from 1) and returns the result. */
    private void close(int result) {
        config.getAnalytics().closeWelcomePages(page + 1);
        setResult(result);
        finish();
    }
}
