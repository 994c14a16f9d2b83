package no.dravanor.loyaltyapp.components.articles;

/**
 * Implemented by the Application, which hands the articles module its client.
 */
public interface ArticlesClientProvider {

    ArticlesClient getArticlesClient();
}
