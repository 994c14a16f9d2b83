/*
 * Formats a raw phone number string with libphonenumber into the injected PhoneNumberFormat, using
 * the injected locale's country as the region for numbers written without a country code. If
 * parsing throws, the error is logged and the raw input is inserted into a localized string
 * resource instead. The result is that format returns text rather than throwing for unparseable
 * input.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberFormatter {

    private final Context context;
    private final PhoneNumberUtil phoneUtil;
    private final PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat;
    private final Locale locale;

    public PhoneNumberFormatter(Context context, PhoneNumberUtil phoneUtil, PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(phoneUtil, "phoneUtil");
        Intrinsics.checkNotNullParameter(phoneNumberFormat, "phoneNumberFormat");
        Intrinsics.checkNotNullParameter(locale, "locale");

        this.context = context;
        this.phoneUtil = phoneUtil;
        this.phoneNumberFormat = phoneNumberFormat;
        this.locale = locale;
    }

    public final String format(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        try {
            // The locale's country code only acts as the default region; a number written with a
            // leading "+" carries its own country code and is parsed by that instead.
            Phonenumber.PhoneNumber number = phoneUtil.parse(input, locale.getCountry());
            return phoneUtil.format(number, phoneNumberFormat);
        } catch (NumberParseException ex) {
            timber.log.Timber.w(ex, "Failed to parse phone number");

            // Fallback path: the resource text is used as a String.format pattern with the raw,
            // unformatted input as its single argument.
            String format = context.getString(R.string.shops_list_phone_number);
            Intrinsics.checkNotNullExpressionValue(format, "context.getString(R.stri….shops_list_phone_number)");
            return String.format(format, new Object[]{input});
        }
    }
}
