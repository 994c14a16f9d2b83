/*
 * Builds a multi-line info text for a shop: the formatted contact phone number first, then the
 * street address and a "zip city" line, all passed through the base class's normalize. Null fields
 * become empty strings rather than the text "null". Phone formatting is delegated to
 * PhoneNumberFormatter.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Context;

import java.util.Locale;

import no.dravanor.loyaltyapp.components.shops.model.Shop;

public class ShopInfoFormatter extends BaseShopFormatter {

    private PhoneNumberFormatter phoneFormatter;

    public ShopInfoFormatter(Context context, ShopListConfig config, PhoneNumberFormatter phoneFormatter) {
        // The base class receives a locale holding only the language of the config's locale, so
        // any country or variant is dropped.
        super(context, new Locale(config.getLocaleProvider().getLocale().getLanguage()));
        this.phoneFormatter = phoneFormatter;
    }

    private String formatAddress(Shop subject) {
        return this.normalize(this.buildAddressLines(subject));
    }

    private String buildAddressLines(Shop subject) {
        // Example: with no address, zip "1234" and city "Town", the result is "1234 Town". With
        // address "Street 1", the result is "Street 1\n1234 Town".
        if (subject.getAddress() == null || subject.getAddress().isEmpty()) {
            return String.format("%s %s",
                nullToEmpty(subject.getZipCode()),
                nullToEmpty(subject.getCity())
            );
        }
        return String.format("%s\n%s %s",
            nullToEmpty(subject.getAddress()),
            nullToEmpty(subject.getZipCode()),
            nullToEmpty(subject.getCity())
        );
    }

    @Override
    public String formatShopInfo(Shop shop) {
        return this.normalize(String.format("%s\n%s",
            this.formatContact(shop),
            formatAddress(shop)
        ));
    }

    public String formatContact(Shop subject) {
        // A null contact number is turned into an empty string first, because format rejects null
        // through its not-null check.
        return phoneFormatter.format(nullToEmpty(subject.getContactNumber()));
    }
}
