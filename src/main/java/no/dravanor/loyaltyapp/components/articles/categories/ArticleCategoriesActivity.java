/*
 * Shows two levels in one ListView. On create it loads the categories of the subclass's article
 * type; a tap on a category loads that category's articles into the same list, and a tap on an
 * article logs it and opens it. openCategory records which level is shown and decides what a tap
 * and back do, while categories and articles hold the lists that tap positions index. Results are
 * observed on the main thread and disposed in onDestroy, and the article events are flushed there.
 */
package no.dravanor.loyaltyapp.components.articles.categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.articles.Article;
import no.dravanor.loyaltyapp.components.articles.ArticleCategory;
import no.dravanor.loyaltyapp.components.articles.ArticleWebActivity;
import no.dravanor.loyaltyapp.components.articles.ArticlesClient;
import no.dravanor.loyaltyapp.components.articles.ArticlesClientProvider;
import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * Lists the article categories of one type; a tapped category lists its articles (back returns to
 * the categories), and a tapped article opens as the display mode says.
 */
public abstract class ArticleCategoriesActivity extends AppCompatActivity {

    /**
     * How an article opens.
     */
    public enum DisplayMode {
        /**
         * The only mode; onItemClicked switches on it, so a mode without a case there opens
         * nothing after logging the tap.
         */
        Webview
    }

    /**
     * Holds the load subscriptions so onDestroy can drop them before any result reaches a
     * destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NavigationDelegate navigationDelegate;
    private ArticlesClient client;
    private ListView listView;
    private TextView emptyView;
    /**
     * Tap positions index these lists; they start empty rather than null.
     */
    private List<ArticleCategory> categories = new ArrayList<>();
    private List<Article> articles = new ArrayList<>();
    // the category whose articles are listed; null while the categories are listed
    private ArticleCategory openCategory;

    /**
     * Subclasses supply the type sent as the categories query, the display mode and the text shown
     * when the type has no categories.
     */
    protected abstract String getArticleType();

    protected abstract DisplayMode getDisplayMode();

    protected abstract String getEmptyMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationDelegate = new NavigationDelegate(this);
        navigationDelegate.setContentLayout(R.layout.activity_article_categories);
        navigationDelegate.setToolbarId(R.id.article_categories_toolbar);
        listView = findViewById(R.id.article_categories_list);
        emptyView = findViewById(R.id.article_categories_empty);
        // The list view shows emptyView whenever its adapter has no items, which is how the empty
        // and failure texts appear.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(position));
        // The Application must implement ArticlesClientProvider, or this cast throws
        // ClassCastException.
        client = ((ArticlesClientProvider) getApplication()).getArticlesClient();
        client.getEvents().openArticleList();
        disposables.add(client.getCategories(getArticleType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCategories, error -> showError()));
    }

    private void showCategories(List<ArticleCategory> categories) {
        this.categories = categories;
        // Clearing openCategory puts taps and back at category level; onBackPressed reuses this
        // method with the cached list, so going back needs no reload.
        openCategory = null;
        List<String> names = new ArrayList<>();
        for (ArticleCategory category : categories) {
            names.add(category.getName());
        }
        showItems(names, getEmptyMessage());
    }

    private void showArticles(ArticleCategory category, List<Article> articles) {
        this.articles = articles;
        openCategory = category;
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.getTitle());
        }
        showItems(titles, getString(R.string.articles_empty));
    }

    private void showItems(List<String> items, String emptyMessage) {
        // The text is set before the adapter, so an empty result shows the matching message
        // immediately.
        emptyView.setText(emptyMessage);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    private void showError() {
        // openCategory is not changed here, so a failed article load leaves the screen at category
        // level with an empty list, and back then leaves the activity.
        showItems(new ArrayList<>(), getString(R.string.articles_load_failed));
    }

    /**
     * Position indexes whichever list is shown, and openCategory being null means the categories
     * are shown; for example, tapping row 2 there loads categories.get(2)'s articles, and the list
     * switches only when the answer arrives.
     */
    private void onItemClicked(int position) {
        if (openCategory == null) {
            ArticleCategory category = categories.get(position);
            client.getEvents().viewArticleCategory(category.getId());
            disposables.add(client.getArticles(category.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> showArticles(category, list), error -> showError()));
            return;
        }
        Article article = articles.get(position);
        // The event carries both the article id and the id of the category it was opened from.
        client.getEvents().openArticle(article.getId(), openCategory.getId());
        switch (getDisplayMode()) {
            case Webview:
                startActivity(new Intent(this, ArticleWebActivity.class).putExtra(ArticleWebActivity.EXTRA_URL, article.getUrl()));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // At article level, back returns to the cached categories instead of finishing the
        // activity.
        if (openCategory != null) {
            showCategories(categories);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending loads from touching views; the article events are then
        // asked to flush.
        disposables.clear();
        client.getEvents().flush();
        super.onDestroy();
    }
}
