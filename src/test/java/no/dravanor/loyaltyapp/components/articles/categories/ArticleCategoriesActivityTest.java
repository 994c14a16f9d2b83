/*
 * Tests the article category screens against the stub back end's seed data. A screen loads its
 * categories into the list, and tapping a category replaces the list with that category's
 * articles. Tapping an article starts ArticleWebActivity with the article's page. Screens with no
 * categories show their own empty message, and back from articles restores the categories. Events
 * are read through LinksTestBase.tracked, which waits for the first event of each name.
 */
package no.dravanor.loyaltyapp.components.articles.categories;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.deeplink.LinksTestBase;
import no.dravanor.loyaltyapp.app.EventsActivity;
import no.dravanor.loyaltyapp.app.NewsActivity;
import no.dravanor.loyaltyapp.app.PromotionsActivity;
import no.dravanor.loyaltyapp.components.articles.ArticleWebActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleCategoriesActivityTest extends LinksTestBase {

    @Test
    public void newsOpensACategoryAndAnArticleAsWebPage() {
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        NewsActivity news = controller.get();
        ListView list = news.findViewById(R.id.article_categories_list);
        // Categories load in the background, so the test waits for both seed categories before
        // reading them.
        await(() -> list.getCount() == 2);
        assertEquals("Nowości na stacjach", list.getItemAtPosition(0));

        click(list, 0);
        // The same list now holds the first category's articles. Both levels have two rows, so the
        // count alone can't tell them apart and the first title is checked too.
        await(() -> list.getCount() == 2 && "Nowa myjnia w Gdańsku".equals(list.getItemAtPosition(0)));
        click(list, 1);

        Intent page = nextStarted(news);
        assertEquals(ArticleWebActivity.class.getName(), page.getComponent().getClassName());
        // The started intent is given to the article screen so it loads the article's page in its
        // web view.
        WebView web = Robolectric.buildActivity(ArticleWebActivity.class, page).setup().get().findViewById(R.id.web_view);
        assertEquals("https://www.client-site.example/artykuly/kawa-za-punkty", shadowOf(web).getLastLoadedUrl());
        controller.destroy();
        tracked("articles:open");
        // The category and article ids come from the rows tapped above.
        assertEquals("news-1", tracked("article_category:view").get("category_id").getAsString());
        assertEquals("a2", tracked("article:open").get("article_id").getAsString());
    }

    @Test
    public void eachTypeListsItsCategoriesOrItsEmptyMessage() {
        ListView promotions = start(PromotionsActivity.class).findViewById(R.id.article_categories_list);
        await(() -> promotions.getCount() == 1);
        assertEquals("Promocje paliwowe", promotions.getItemAtPosition(0));

        EventsActivity events = start(EventsActivity.class);
        TextView empty = events.findViewById(R.id.article_categories_empty);
        await(() -> empty.getText().toString().equals(events.getString(R.string.events_categories_empty)));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void backFromArticlesShowsTheCategoriesAgain() {
        NewsActivity news = start(NewsActivity.class);
        ListView list = news.findViewById(R.id.article_categories_list);
        await(() -> list.getCount() == 2);
        click(list, 1);
        TextView empty = news.findViewById(R.id.article_categories_empty);
        // The second category has no articles, so the empty view shows the articles' empty
        // message.
        await(() -> empty.getText().toString().equals(news.getString(R.string.articles_empty)));

        news.onBackPressed();

        assertEquals("Z życia firmy", list.getItemAtPosition(1));
        // Back returns to the categories rather than finishing the screen.
        assertTrue(!news.isFinishing());
    }

    private static void click(ListView list, int position) {
        list.performItemClick(null, position, position);
    }
}
