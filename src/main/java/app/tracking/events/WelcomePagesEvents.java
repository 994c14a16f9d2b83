package app.tracking.events;

/**
 * Provides helpers for tracking welcome-pages events.
 */
public interface WelcomePagesEvents extends TrackingEvents {
    /**
     * Should be called when user opens the welcome pages
     */
    void openWelcomePages();

    /**
     * Should be called when user closes the welcome pages
     *
     * @param page  Integer value of the page user was on last
     */
    void closeWelcomePages(Integer page);

}
