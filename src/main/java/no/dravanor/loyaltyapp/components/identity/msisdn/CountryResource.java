package no.dravanor.loyaltyapp.components.identity.msisdn;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.List;
import java.util.Locale;

/**
 * A country members may come from: its ISO code and its telephone dial prefix.
 */
public final class CountryResource {
    private final String isoCode;
    private final String countryCode;

    public CountryResource(String isoCode, String countryCode) {
        this.isoCode = isoCode;
        this.countryCode = countryCode;
    }

    /** The country with its dial prefix from libphonenumber, e.g. "PL" -> 48. */
    public static CountryResource forRegion(String isoCode) {
        return new CountryResource(isoCode, String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode)));
    }

    /** Position of the country with this ISO code, or 0 when none has it. */
    public static int indexOf(String isoCode, List<CountryResource> countries) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).isoCode.equalsIgnoreCase(isoCode)) {
                return i;
            }
        }
        return 0;
    }

    public String getIsoCode() {
        return isoCode;
    }

    /** The dial prefix digits, e.g. "48". */
    public String getCountryCode() {
        return countryCode;
    }

    /** The dial prefix as dialled, e.g. "+48". */
    public String getDialCode() {
        return "+" + countryCode;
    }

    @Override
    public String toString() {
        return new Locale("", isoCode).getDisplayCountry();
    }
}
