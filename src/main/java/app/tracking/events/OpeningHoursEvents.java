package app.tracking.events;

/**
 * Provides helpers for tracking opening-hours events
 */
public interface OpeningHoursEvents extends TrackingEvents {
    /**
     * Should be called when the opening-hours list is opened
     */
    void openOpeningHours();
}
