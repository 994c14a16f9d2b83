/*
 * Serves the hours from a volatile cache when it is set, else from the API. Each list the API
 * emits is stored, so later calls skip the network.
 */
package no.dravanor.loyaltyapp.components.opening_hours.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.opening_hours.api.model.OpeningHours;
import rx.Observable;

/**
 * Loads the opening hours once and keeps them until clear().
 */
public class OpeningHoursRepository {
    private final OpeningHoursApi api;
    private volatile List<OpeningHours> cache;

    public OpeningHoursRepository(OpeningHoursApi api) {
        this.api = api;
    }

    public Observable<List<OpeningHours>> getOpeningHours() {
        // Read once into a local, so a clear() between the check and the return cannot yield null.
        List<OpeningHours> cached = cache;
        if (cached != null) {
            return Observable.just(cached);
        }
        return api.getOpeningHours().doOnNext(hours -> cache = hours);
    }

    public void clear() {
        cache = null;
    }
}
