package no.dravanor.loyaltyapp.components.opening_hours.api.model;

import java.util.List;

/**
 * The week of one part of the mall (the mall itself, a store, the restaurants...), Monday first.
 */
public class OpeningHours {
    private String name;
    private List<DailyHours> days;

    public String getName() {
        return name;
    }

    public List<DailyHours> getDays() {
        return days;
    }
}
