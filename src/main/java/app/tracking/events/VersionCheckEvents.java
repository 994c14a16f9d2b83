package app.tracking.events;

/**
 * Provides helpers for tracking version-check events
 */
public interface VersionCheckEvents extends TrackingEvents {
    /**
     * Should be called when the version check is opened
     */
    void openVersionCheck();

    /**
     * Should be called when the optional-update update-button is pressed
     */
    void optionalUpdateClicked();
    /**
     * Should be called when the optional-update later-button is pressed
     */
    void optionalUpdatePostponed();
    /**
     * Should be called when the forced-update update-button button is pressed
     */
    void forcedUpdateClicked();
    /**
     * Should be called when the forced-update decline-button button is pressed
     */
    void forcedUpdateDeclined();
}
