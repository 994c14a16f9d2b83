package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.io.IOException;

import k.a0;
import k.c0;
import k.t;
import k.u;

// Prefixes the request path with mobile/shopping-mall and passes the key as a header.
public class ApiKeyHeaderInterceptor implements u {
    /**
     * Fixed at construction and sent with every request passing through, so all calls share one
     * key.
     */
    private final String apiKey;

    public ApiKeyHeaderInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public c0 intercept(u.a chain) throws IOException {
        a0 originalRequest = chain.request();
        a0.a requestBuilder = originalRequest.g();
        t.a urlBuilder = originalRequest.h().o();
        // Segments are mobile and shopping-mall with a hyphen, unlike the query variant's api and
        // shopping_mall; keep each pair with its key placement.
        urlBuilder.b("mobile");
        urlBuilder.b("shopping-mall");
        requestBuilder.j(urlBuilder.d());
        requestBuilder.a("X-Api-Key", this.apiKey);
        return chain.d(requestBuilder.b());
    }
}
