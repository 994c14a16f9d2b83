/*
 * Wraps exactly seven DailyHours ordered Monday to Sunday and answers lookups by
 * java.util.Calendar day constants. It also tells whether all seven days, or Monday to Friday,
 * share the same hours string.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import no.dravanor.loyaltyapp.components.opening_hours.api.model.DailyHours;

public final class WeeklySchedule {
    private final List<DailyHours> days;

    public WeeklySchedule(List<? extends DailyHours> dailyHours) {
        // The list is kept as given after an unchecked cast. A list without seven entries makes
        // the constructor throw.
        days = (List<DailyHours>) dailyHours;
        validateSize(dailyHours);
    }

    private void validateSize(List<? extends DailyHours> dailyHours) {
        if (dailyHours.size() != 7) {
            throw new RuntimeException("invalid hours for weekly schedule");
        }
    }

    // Maps Calendar day numbers (Sunday = 1) to an index in the Monday-first list.
    private int toDayIndex(int dayOfWeek) {
        // For example MONDAY (2) gives (2+5)%7 = 0 and SUNDAY (1) gives 8%7 = 6.
        return (dayOfWeek + 5) % 7;
    }

    public boolean hasUniformHours() {
        for (DailyHours hours : days) {
            // Objects.equals lets two null hours strings count as equal.
            if (!Objects.equals(hours.getHours(), days.get(0).getHours())) return false;
        }
        return true;
    }

    public boolean hasSameMidweekHours() {
        String hours = getHoursForDay(Calendar.MONDAY).getHours();
        // IntRange is inclusive, so TUESDAY (3) through FRIDAY (6) checks four days, which with
        // Monday covers the five weekdays.
        for (int day : new kotlin.ranges.IntRange(Calendar.TUESDAY, Calendar.FRIDAY)) {
            if (!Objects.equals(getHoursForDay(day).getHours(), hours)) return false;
        }
        return true;
    }

    public DailyHours getHoursForDay(int dayOfWeek) {
        return days.get(toDayIndex(dayOfWeek));
    }
}
