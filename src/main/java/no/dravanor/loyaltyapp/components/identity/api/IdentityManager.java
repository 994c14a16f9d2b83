package no.dravanor.loyaltyapp.components.identity.api;

import java.util.Map;

import no.dravanor.loyaltyapp.app.oauth.OAuthToken;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The back end's identity endpoints for members who are not logged in.
 */
public interface IdentityManager {

    /** 2xx when an account has the e-mail or the msisdn, 404 when none has. */
    @GET("identity/accounts")
    Observable<Response<ResponseBody>> lookupAccount(@Query("email") String email, @Query("msisdn") String msisdn);

    @FormUrlEncoded
    @POST("identity/magic-link")
    Observable<Response<ResponseBody>> sendMagicLink(@Field("email") String email);

    @FormUrlEncoded
    @POST("identity/password-reset")
    Observable<Response<ResponseBody>> sendPasswordReset(@Field("email") String email);

    @FormUrlEncoded
    @POST("identity/password")
    Observable<Response<ResponseBody>> setPassword(@Field("email") String email, @Field("password") String password,
                                                   @Field("token") String token);

    /** 201 with a token when registered and logged in, 202 when a login link was e-mailed instead. */
    @POST("identity/register")
    Observable<Response<OAuthToken>> register(@Body Map<String, Object> member);

    @GET("identity/member-schema")
    Observable<MemberSchemaRRO> getMemberSchema();

    /** Confirms a member's phone ("msisdn") or e-mail ("email") with the token of the link sent there. */
    @FormUrlEncoded
    @POST("identity/channels/confirm")
    Observable<Response<ResponseBody>> confirmChannel(@Field("channel") String channel, @Field("token") String token);
}
