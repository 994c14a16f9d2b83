/*
 * Retrofit service for the shop list: one call loads all shops, and two calls on the same
 * favourite path set or clear a shop's favourite mark by id.
 */
package no.dravanor.loyaltyapp.components.shops.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.shops.model.Shop;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Completable;
import rx.Observable;

/**
 * The shops API; a member's requests carry the session (SessionInterceptor).
 */
public interface ShopsApi {
    @GET("shops")
    Observable<List<Shop>> getShops();

    @PUT("shops/{shopId}/favourite")
    Completable addFavourite(@Path("shopId") String shopId);

    @DELETE("shops/{shopId}/favourite")
    Completable removeFavourite(@Path("shopId") String shopId);
}
