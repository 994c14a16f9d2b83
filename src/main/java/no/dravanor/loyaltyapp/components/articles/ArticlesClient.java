/*
 * Wraps a Retrofit interface for the article API. The constructor builds it once from the
 * settings' base URL and the shared client, and each public call supplies the API key header and
 * returns a Single. The call adapter subscribes on the io scheduler, so callers only choose where
 * to observe; the events object is kept only to hand to screens.
 */
package no.dravanor.loyaltyapp.components.articles;

import java.util.List;

import app.data.remote.settings.Settings;
import app.tracking.events.ArticleEvents;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The articles module's config: the back end's article API and the article events.
 */
public final class ArticlesClient {
    private final ArticlesApi api;
    private final String apiKey;
    private final ArticleEvents events;

    public ArticlesClient(Settings settings, OkHttpClient client, ArticleEvents events) {
        this.apiKey = settings.getApiKey();
        this.events = events;
        // Retrofit requires this base URL to end in a slash; the relative paths below resolve
        // against it.
        this.api = new Retrofit.Builder()
                .baseUrl(settings.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ArticlesApi.class);
    }

    /**
     * The categories of one article type.
     */
    public Single<List<ArticleCategory>> getCategories(String type) {
        return api.getCategories(type, apiKey);
    }

    public Single<List<Article>> getArticles(String categoryId) {
        return api.getArticles(categoryId, apiKey);
    }

    public ArticleEvents getEvents() {
        return events;
    }

    /**
     * Each method takes the key as an X-Api-Key header argument, which the public methods fill in
     * from the settings.
     */
    interface ArticlesApi {
        @GET("articles/categories")
        Single<List<ArticleCategory>> getCategories(@Query("type") String type, @Header("X-Api-Key") String apiKey);

        /**
         * Retrofit replaces {id} with the URL-encoded category id.
         */
        @GET("articles/categories/{id}/articles")
        Single<List<Article>> getArticles(@Path("id") String categoryId, @Header("X-Api-Key") String apiKey);
    }
}
