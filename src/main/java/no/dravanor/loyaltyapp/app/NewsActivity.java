/*
 * Article categories screen for the "news" article type in web view display mode, showing the
 * article categories empty message when there is nothing to list.
 */
package no.dravanor.loyaltyapp.app;

import no.dravanor.loyaltyapp.components.articles.categories.ArticleCategoriesActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

public class NewsActivity extends ArticleCategoriesActivity {

    @Override
    protected String getArticleType() {
        return "news";
    }

    @Override
    protected ArticleCategoriesActivity.DisplayMode getDisplayMode() {
        return ArticleCategoriesActivity.DisplayMode.Webview;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.article_categories_empty);
    }
}
