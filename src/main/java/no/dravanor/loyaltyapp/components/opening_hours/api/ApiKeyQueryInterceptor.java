package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.io.IOException;

import k.a0;
import k.c0;
import k.t;
import k.u;

// Prefixes the request path with api/shopping_mall and passes the key as a query parameter.
public class ApiKeyQueryInterceptor implements u {
    /**
     * Fixed at construction and sent with every request passing through, so all calls share one
     * key.
     */
    private final String apiKey;

    public ApiKeyQueryInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public c0 intercept(u.a chain) throws IOException {
        a0 originalRequest = chain.request();
        a0.a requestBuilder = originalRequest.g();
        t.a urlBuilder = originalRequest.h().o();
        // Segments are api and shopping_mall with an underscore, unlike the header variant's
        // mobile and shopping-mall; keep each pair with its key placement.
        urlBuilder.b("api");
        urlBuilder.b("shopping_mall");
        urlBuilder.a("api_key", this.apiKey);
        requestBuilder.j(urlBuilder.d());
        return chain.d(requestBuilder.b());
    }
}
