/*
 * Maps article screen actions onto the AnalyticsTracker held from construction. Opening the list
 * goes through trackEvent with no params, while opening an article or viewing a category builds
 * its own EventParams and passes it to track.
 */
package app.tracking.impl;

import app.tracking.events.ArticleEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class ArticleEventsImpl implements ArticleEvents {
    private final AnalyticsTracker tracker;

    public ArticleEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openArticle(String articleId, String categoryId) {
        EventParams params = new EventParams();
        params.put("article_id", articleId);
        // categoryId is sent under the same category_id key that viewArticleCategory uses.
        params.put("category_id", categoryId);
        tracker.track("article:open", params);
    }

    @Override
    public void openArticleList() {
        tracker.trackEvent("articles:open");
    }

    @Override
    public void viewArticleCategory(String categoryId) {
        EventParams params = new EventParams();
        params.put("category_id", categoryId);
        tracker.track("article_category:view", params);
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
