package no.dravanor.loyaltyapp.components.identity.pickers;

import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;

/**
 * Posted when the member picks a country in a form.
 */
public final class CountrySelectedEvent {
    public CountrySelectedEvent(CountryResource country) {
    }
}
