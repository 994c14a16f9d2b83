package app.tracking.events;

/**
 * Provides helpers for tracking article events
 */
public interface ArticleEvents extends TrackingEvents {
    /**
     * Should be called when user opens an article
     *
     * @param articleId  article-id
     */
    void openArticle(String articleId, String categoryId);
    /**
     * Should be called when user opens the article list
     */
    void openArticleList();
    /**
     * Should be called when user views articles in a selected category
     *
     * @param categoryId  Category-id
     */
    void viewArticleCategory(String categoryId);
}
