package no.dravanor.loyaltyapp.components.articles;

/**
 * An article and the web page that shows it.
 */
public final class Article {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
