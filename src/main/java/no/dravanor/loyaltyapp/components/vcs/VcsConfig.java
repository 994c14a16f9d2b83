package no.dravanor.loyaltyapp.components.vcs;

import app.data.remote.settings.Settings;
import app.tracking.events.VersionCheckEvents;
import okhttp3.OkHttpClient;

/**
 * What the version check needs: the back end that knows the minimum and latest app versions, and
 * the analytics of the version check screen.
 */
public final class VcsConfig {
    private final Settings settings;
    private final OkHttpClient client;
    private final VersionCheckEvents analytics;

    public VcsConfig(Settings settings, OkHttpClient client, VersionCheckEvents analytics) {
        this.settings = settings;
        this.client = client;
        this.analytics = analytics;
    }

    public Settings getSettings() {
        return settings;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public VersionCheckEvents getAnalytics() {
        return analytics;
    }
}
