package no.dravanor.loyaltyapp.components.identity;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;

/**
 * Where the login screen's country choice comes from.
 */
public abstract class CountrySource {

    private CountrySource() {
    }

    /** A fixed list of countries. */
    public static final class CountryList extends CountrySource {
        private final List<CountryResource> countries;

        public CountryList(List<CountryResource> countries) {
            this.countries = countries;
        }

        public List<CountryResource> getCountries() {
            return countries;
        }
    }
}
