package app.data.remote.settings;

import android.content.Context;

import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * The back end the app talks to: its base URL (ending in "/") and API key, from the app's
 * resources. The system properties loyalty.apiBaseUrl and loyalty.apiKey override them, so runs
 * and tests can point the app at a back end on this machine.
 */
public final class Settings {
    private final String apiBaseUrl;
    private final String apiKey;

    public Settings(Context context) {
        this.apiBaseUrl = System.getProperty("loyalty.apiBaseUrl", context.getString(R.string.api_base_url));
        this.apiKey = System.getProperty("loyalty.apiKey", context.getString(R.string.api_key));
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }
}
