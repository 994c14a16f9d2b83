/*
 * Rewrites each outgoing OkHttp request before it continues down the chain. It appends the
 * segments mobile and shopping-mall after the request's existing path, and attaches the stored key
 * in an X-Api-Key header.
 */
package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Prefixes the request path with mobile/shopping-mall and passes the key as a header.
public class ApiKeyHeaderInterceptor implements Interceptor {
    private final String apiKey;

    public ApiKeyHeaderInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        // addPathSegment appends after the path the request already has, so a call to /v1 becomes
        // /v1/mobile/shopping-mall.
        urlBuilder.addPathSegment("mobile");
        urlBuilder.addPathSegment("shopping-mall");
        requestBuilder.url(urlBuilder.build());
        // addHeader adds rather than replaces, so a request already carrying X-Api-Key would be
        // sent with both values.
        requestBuilder.addHeader("X-Api-Key", this.apiKey);
        return chain.proceed(requestBuilder.build());
    }
}
