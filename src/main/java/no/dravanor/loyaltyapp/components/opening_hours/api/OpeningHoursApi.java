package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.opening_hours.api.model.OpeningHours;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The mall's opening hours. The client's API key interceptor adds the path and the key.
 */
public interface OpeningHoursApi {
    @GET(".")
    Observable<List<OpeningHours>> getOpeningHours();
}
