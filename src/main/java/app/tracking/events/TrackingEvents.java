package app.tracking.events;

/**
 * Base of every group of analytics events.
 */
public interface TrackingEvents {

    /**
     * Sends the queued events.
     */
    void flush();
}
