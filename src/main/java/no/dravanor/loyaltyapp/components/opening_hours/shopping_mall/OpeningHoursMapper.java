/*
 * Turns the API's opening hours into titled groups of adapter rows, one group per part of the
 * mall, in response order. Day names come from the locale's weekday names, and closed days show a
 * localised closed text. WeeklySchedule decides which of the three layouts applies.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lib.loyalty.app.modules.openinghours.R;
import no.dravanor.loyaltyapp.components.opening_hours.api.model.OpeningHours;

/**
 * Makes the rows of each part of the mall: one row for the whole week when every day has the
 * same hours, Monday to Friday plus Saturday and Sunday when the weekdays match, else a row a day.
 */
public class OpeningHoursMapper {
    /**
     * The Monday-first order used for the row-per-day layout.
     */
    private static final int[] WEEK = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private final String[] dayNames;
    private final String closed;
    private final Locale locale;

    public OpeningHoursMapper(Context context) {
        locale = context.getResources().getConfiguration().getLocales().get(0);
        // getWeekdays is indexed by the Calendar day constants, so dayNames[Calendar.MONDAY] is
        // Monday's name.
        dayNames = DateFormatSymbols.getInstance(locale).getWeekdays();
        closed = context.getString(R.string.opening_hours_closed);
    }

    public List<OpeningHoursGroup> map(List<OpeningHours> response) {
        List<OpeningHoursGroup> groups = new ArrayList<>();
        for (OpeningHours part : response) {
            WeeklySchedule schedule = new WeeklySchedule(part.getDays());
            List<OpeningHoursAdapter.HoursItem> rows = new ArrayList<>();
            if (schedule.hasUniformHours()) {
                rows.add(row(schedule, Calendar.MONDAY, Calendar.SUNDAY));
            } else if (schedule.hasSameMidweekHours()) {
                rows.add(row(schedule, Calendar.MONDAY, Calendar.FRIDAY));
                rows.add(row(schedule, Calendar.SATURDAY, Calendar.SATURDAY));
                rows.add(row(schedule, Calendar.SUNDAY, Calendar.SUNDAY));
            } else {
                for (int day : WEEK) {
                    rows.add(row(schedule, day, day));
                }
            }
            groups.add(new OpeningHoursGroup(part.getName(), rows));
        }
        return groups;
    }

    private OpeningHoursAdapter.HoursItem row(WeeklySchedule schedule, int first, int last) {
        String title = first == last ? dayName(first) : dayName(first) + " – " + dayName(last);
        // A range takes the hours of its first day, which stands for the whole range in the two
        // grouped layouts.
        String hours = schedule.getHoursForDay(first).getHours();
        // Null hours are shown with the closed text.
        return new OpeningHoursAdapter.HoursItem(title, hours == null ? closed : hours);
    }

    private String dayName(int day) {
        String name = dayNames[day];
        // Capitalises the first letter in the screen's locale, so "mandag" becomes "Mandag" and a
        // range title reads "Mandag – Fredag".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
