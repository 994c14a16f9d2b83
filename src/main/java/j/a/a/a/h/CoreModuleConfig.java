/*
 * Adds nothing to the opening-hours Config; the Application returns it from
 * CoreModuleConfigProvider and ApplicationModule reads it as a plain Config.
 */
package j.a.a.a.h;

import app.data.remote.settings.Settings;
import app.tracking.events.OpeningHoursEvents;
import lib.loyalty.app.modules.openinghours.Config;
import okhttp3.OkHttpClient;

/**
 * Core module config: the opening-hours module's Config.
 */
public final class CoreModuleConfig extends Config {

    public CoreModuleConfig(Settings settings, OkHttpClient httpClient, OpeningHoursEvents events) {
        super(settings, httpClient, events);
    }
}
