/*
 * Retrofit call for the minimum and latest app versions, sending the API key as a header.
 */
package no.dravanor.loyaltyapp.components.vcs.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface VersionApi {
    @GET("app/version")
    Call<AppVersions> getVersions(@Header("X-Api-Key") String apiKey);
}
