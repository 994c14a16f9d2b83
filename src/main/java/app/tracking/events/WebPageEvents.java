package app.tracking.events;

/**
 * Provides helpers for tracking web-page events
 */
public interface WebPageEvents extends TrackingEvents {
    /**
     * Should be called when a web page is opened; name identifies the page.
     */
    void openWebPage(String name);
}
