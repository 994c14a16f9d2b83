package no.dravanor.loyaltyapp.components.opening_hours.api.model;

/**
 * The hours of one day, e.g. "09:00–21:00"; null when closed.
 */
public class DailyHours {
    private String hours;

    public String getHours() {
        return hours;
    }
}
