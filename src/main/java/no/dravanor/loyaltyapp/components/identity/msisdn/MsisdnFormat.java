package no.dravanor.loyaltyapp.components.identity.msisdn;

/**
 * A phone number format members may use: numbers of one country.
 */
public final class MsisdnFormat {
    private final CountryResource countryResource;

    public MsisdnFormat(CountryResource countryResource) {
        this.countryResource = countryResource;
    }

    public CountryResource getCountryResource() {
        return countryResource;
    }
}
