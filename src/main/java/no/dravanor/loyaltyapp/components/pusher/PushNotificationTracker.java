/*
 * Declares the push events to report: a token's registration and its removal, opened pushes with
 * or without extra data, and app opens.
 */
package no.dravanor.loyaltyapp.components.pusher;

/**
 * Reports push registration and opened pushes.
 */
public interface PushNotificationTracker {

    void trackRegister(int memberId, String token);

    void trackUnregister(String token);

    void trackNotificationOpened(String token, String notificationId);

    void trackNotificationOpenedWithData(String token, String notificationId, String dmpData);

    void trackAppOpened();
}
