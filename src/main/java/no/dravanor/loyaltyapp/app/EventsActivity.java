/*
 * Article categories screen configured for the "events" article type, shown in web view display
 * mode, with an events-specific message for an empty category list.
 */
package no.dravanor.loyaltyapp.app;

import no.dravanor.loyaltyapp.components.articles.categories.ArticleCategoriesActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

public class EventsActivity extends ArticleCategoriesActivity {

    @Override
    protected String getArticleType() {
        return "events";
    }

    @Override
    protected ArticleCategoriesActivity.DisplayMode getDisplayMode() {
        return DisplayMode.Webview;
    }

    @Override
    protected String getEmptyMessage() { return getString(R.string.events_categories_empty); }
}
