/*
 * Rewrites each outgoing OkHttp request by appending the segments api and shopping_mall after its
 * existing path. It also adds the stored key as the api_key query parameter, then passes the
 * rebuilt request on.
 */
package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Prefixes the request path with api/shopping_mall and passes the key as a query parameter.
public class ApiKeyQueryInterceptor implements Interceptor {
    private final String apiKey;

    public ApiKeyQueryInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        urlBuilder.addPathSegment("api");
        urlBuilder.addPathSegment("shopping_mall");
        // addQueryParameter appends a pair even when api_key is already present, so the key would
        // then appear twice in the query.
        urlBuilder.addQueryParameter("api_key", this.apiKey);
        requestBuilder.url(urlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }
}
