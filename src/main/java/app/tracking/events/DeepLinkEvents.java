package app.tracking.events;

/**
 * Provides helper methods for tracking deep-link events
 */
public interface DeepLinkEvents extends TrackingEvents {
    /**
     * Should be called when a universal link is opened
     *
     * @param url     Url that was opened
     * @param memberId Member-id
     */
    void universalLinkClicked(String url, int memberId);
}
