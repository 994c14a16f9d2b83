/*
 * Groups a shop's day-by-day hours into labelled ranges: consecutive day numbers with equal hours
 * collapse into one range, and closed days show a localised closed text. The result is a single
 * OpeningHours holding every range.
 */
package no.dravanor.loyaltyapp.components.shops.openinghours;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import no.dravanor.loyaltyapp.components.shops.R;
import no.dravanor.loyaltyapp.components.shops.model.Shop;

/**
 * Turns a shop's day-by-day hours into ranges: following days with the same hours share one range,
 * e.g. "pon. – pt.: 09:00–21:00".
 */
public class OpeningHoursMapper {
    private final String[] dayNames;
    private final String closed;

    public OpeningHoursMapper(Context context, Locale locale) {
        dayNames = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        closed = context.getString(R.string.opening_hours_closed);
    }

    /** Null when the shop has no day-by-day hours. */
    public List<OpeningHours> toOpeningHours(Shop shop) {
        List<Shop.DayHours> days = shop.getOpeningHoursArray();
        if (days == null) {
            return null;
        }
        List<Range> ranges = new ArrayList<>();
        int first = 0;
        while (first < days.size()) {
            int last = first;
            // A day joins the range only when its number is one past the previous day's and its
            // hours equal the first day's; null matches null, so closed days group too.
            while (last + 1 < days.size() && days.get(last + 1).getDay() == days.get(last).getDay() + 1
                    && Objects.equals(days.get(last + 1).getHours(), days.get(first).getHours())) {
                last++;
            }
            // E.g. days 1 to 5 at 09:00–21:00, day 6 at 10:00–16:00 and day 7 closed give three
            // ranges: Monday to Friday, Saturday, and Sunday with the closed text.
            String label = first == last ? dayName(days.get(first))
                    : dayName(days.get(first)) + " – " + dayName(days.get(last));
            String hours = days.get(first).getHours();
            ranges.add(new Range(label, hours == null ? closed : hours));
            first = last + 1;
        }
        // An empty day list gives one OpeningHours with no ranges, whereas a missing list gives
        // null.
        return Collections.singletonList(new OpeningHours(ranges));
    }

    /** Day 1 (Monday) to 7 (Sunday) by Calendar's numbering, where Sunday is 1. */
    private String dayName(Shop.DayHours day) {
        // getShortWeekdays is indexed by Calendar constants: day 1 gives 1 % 7 + 1 = 2, Monday;
        // day 7 gives 0 + 1 = 1, Sunday.
        return dayNames[day.getDay() % 7 + 1];
    }

    /** One week of a shop. */
    public static final class OpeningHours {
        private final List<Range> ranges;

        OpeningHours(List<Range> ranges) {
            this.ranges = ranges;
        }

        public List<Range> getRanges() {
            return ranges;
        }
    }

    public static final class Range {
        private final String day;
        private final String hours;

        Range(String day, String hours) {
            this.day = day;
            this.hours = hours;
        }

        public String getDay() {
            return day;
        }

        public String getHours() {
            return hours;
        }
    }
}
