package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import java.util.List;

/**
 * A titled part of the mall with its rows of days and hours.
 */
public class OpeningHoursGroup {
    final String title;
    final List<OpeningHoursAdapter.HoursItem> rows;

    public OpeningHoursGroup(String title, List<OpeningHoursAdapter.HoursItem> rows) {
        this.title = title;
        this.rows = rows;
    }
}
