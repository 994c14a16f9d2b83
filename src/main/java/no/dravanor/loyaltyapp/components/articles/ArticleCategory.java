package no.dravanor.loyaltyapp.components.articles;

/**
 * A category of articles of one type (news, events, promotions).
 */
public final class ArticleCategory {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
