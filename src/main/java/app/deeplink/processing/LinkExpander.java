/*
 * Builds a Retrofit client for the back end's links endpoint once, in the constructor, and then
 * turns each short link into its full link. The short link's path, without its outer slashes,
 * becomes the slug of a GET request that carries the API key as a header. The "url" entry of the
 * JSON response is parsed into the Uri that is returned.
 */
package app.deeplink.processing;

import android.net.Uri;

import java.util.Map;

import app.data.remote.settings.Settings;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Expands a short link (its path is the short link's slug) to the full link, through the back end.
 */
public final class LinkExpander {
    private final LinksApi api;
    private final String apiKey;

    public LinkExpander(Settings settings, OkHttpClient client) {
        this.apiKey = settings.getApiKey();
        // The call adapter is created with the io scheduler, so each request subscribes there
        // whatever scheduler the caller picks.
        this.api = new Retrofit.Builder()
                .baseUrl(settings.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(LinksApi.class);
    }

    public Single<Uri> expand(Uri shortLink) {
        // Only leading and trailing slashes go: "/abc/" and "//abc" both give "abc", while "/a/b/"
        // keeps its inner slash as "a/b".
        String slug = shortLink.getPath().replaceAll("^/+|/+$", "");
        // The response is read as a plain string map, and only its "url" entry is used.
        return api.expand(slug, apiKey).map(link -> Uri.parse(link.get("url")));
    }

    interface LinksApi {
        @GET("links/{slug}")
        Single<Map<String, String>> expand(@Path("slug") String slug, @Header("X-Api-Key") String apiKey);
    }
}
