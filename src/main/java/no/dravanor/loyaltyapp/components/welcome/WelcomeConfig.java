/*
 * Carries the welcome pages' string-resource ids, in the order given, together with the analytics
 * events object; the getters return exactly the references passed to the constructor.
 */
package no.dravanor.loyaltyapp.components.welcome;

import androidx.annotation.StringRes;

import app.tracking.events.WelcomePagesEvents;

/**
 * The welcome pages (their texts, in order) and their analytics.
 */
public final class WelcomeConfig {
    private final WelcomePagesEvents analytics;
    private final int[] pages;

    public WelcomeConfig(WelcomePagesEvents analytics, @StringRes int... pages) {
        this.analytics = analytics;
        this.pages = pages;
    }

    public WelcomePagesEvents getAnalytics() {
        return analytics;
    }

    public int[] getPages() {
        return pages;
    }
}
