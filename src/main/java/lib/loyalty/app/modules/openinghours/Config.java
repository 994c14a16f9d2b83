package lib.loyalty.app.modules.openinghours;

import app.data.remote.settings.Settings;
import app.tracking.events.OpeningHoursEvents;
import okhttp3.OkHttpClient;

/**
 * Settings of the opening-hours module: the back end (address and API key), its HTTP client and
 * where its events go. The Application hands it out (j.a.a.a.h.CoreModuleConfigProvider).
 */
public class Config {
    private final Settings settings;
    private final OkHttpClient httpClient;
    private final OpeningHoursEvents events;

    public Config(Settings settings, OkHttpClient httpClient, OpeningHoursEvents events) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.events = events;
    }

    public Settings getSettings() {
        return settings;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public OpeningHoursEvents getEvents() {
        return events;
    }
}
