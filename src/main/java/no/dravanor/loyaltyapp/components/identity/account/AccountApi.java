package no.dravanor.loyaltyapp.components.identity.account;

import java.util.HashMap;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The logged-in member's account endpoints.
 */
public interface AccountApi {
    @GET("me")
    Observable<UserRRO> getUser();

    /** Saves personal details and consents; a refused field answers 400 with its errors. */
    @PUT("me")
    Observable<UserRRO> updateProfile(@Body HashMap<String, Object> payload);

    @POST("me/consents/accept")
    Observable<UserRRO> acceptConsents();

    /** Switches the consent on with the property it needs (phone or e-mail). */
    @POST("me/consents/{key}")
    Observable<UserRRO> saveConsent(@Path("key") String key, @Body Map<String, Object> body);

    /** Sends a code to the number: 2xx sent, 400 invalid, 429 too many requests. */
    @POST("me/msisdn/verification")
    Observable<Response<ResponseBody>> verifyMsisdn(@Body Map<String, String> body);
}
