package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the rewards API, which sends them as yyyy-MM-dd.
 */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The API's date; an unreadable one is left as it is. */
    public static String formatDateMedium(String date) {
        try {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }
}
