package no.dravanor.loyaltyapp.components.offers.api;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferContainerRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The offers back end.
 */
public interface OffersApi {
    @GET("offers")
    Single<List<OfferRRO>> getOffers();

    @GET("offers/{id}")
    Single<OfferContainerRRO> getOffer(@Path("id") int offerId);

    @FormUrlEncoded
    @POST("offers/{id}/like")
    Completable setLiked(@Path("id") int offerId, @Field("liked") boolean liked);

    /** Uses the offer once; the code (from a tag or a QR code) is left out when activated at once. */
    @FormUrlEncoded
    @POST("offers/{id}/use")
    Single<OfferUsageRRO> useOffer(@Path("id") int offerId, @Field("code") String code);

    /** {"url": the offer's link to share} */
    @GET("offers/{id}/link")
    Single<JsonObject> getLink(@Path("id") int offerId);

    /** {"time": the back end's clock, in seconds} */
    @GET("offers/time")
    Single<JsonObject> getTime();
}
