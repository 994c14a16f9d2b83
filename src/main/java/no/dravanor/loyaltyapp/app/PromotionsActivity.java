/*
 * Article categories screen for the "promotions" article type in web view display mode, with a
 * promotions-specific empty message.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.articles.categories.ArticleCategoriesActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

public final class PromotionsActivity extends ArticleCategoriesActivity {

    @Override
    protected String getArticleType() {
        return "promotions";
    }

    @Override
    protected ArticleCategoriesActivity.DisplayMode getDisplayMode() {
        return DisplayMode.Webview;
    }

    @Override
    protected String getEmptyMessage() {
        String message = getString(R.string.promotions_empty);
        // Throws if getString returned null rather than handing null to the base class.
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.promotions_empty)");
        return message;
    }
}
