/*
 * Reports push-notification lifecycle events to the analytics tracker. Each method starts from a
 * fresh EventParams tagged with platform "android" and adds its own fields. It then tracks a named
 * event and passes a callback that flushes the tracker. Both notification-open methods send the
 * same "notification:open" event. The data variant differs only by the optional push_data map
 * parsed from JSON.
 */
package no.dravanor.loyaltyapp.components.pusher.tracking;

import com.google.gson.Gson;

import java.util.HashMap;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;
import no.dravanor.loyaltyapp.components.pusher.PushNotificationTracker;

public final class NotificationTracker implements PushNotificationTracker {

    private final AnalyticsTracker tracker;

    public NotificationTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    private final EventParams createEventData() {
        EventParams event = new EventParams();
        event.put("platform", "android");
        return event;
    }

    @Override
    public void trackRegister(int memberId, String token) {
        EventParams event = createEventData();
        event.put("member_id", memberId);
        event.put("token", token);
        tracker.track("register", event, () -> tracker.flush());
    }

    @Override
    public void trackUnregister(String token) {
        EventParams event = createEventData();
        event.put("token", token);
        tracker.track("unregister", event, () -> tracker.flush());
    }

    @Override
    public void trackNotificationOpened(String token,
                                        String notificationId) {
        EventParams event = createEventData();
        event.put("token", token);
        event.put("message_id", notificationId);
        tracker.track("notification:open", event, () -> tracker.flush());
    }

    @Override
    public void trackNotificationOpenedWithData(String token,
                                                String notificationId,
                                                String dmpData) {
        EventParams event = createEventData();
        event.put("token", token);
        event.put("message_id", notificationId);
        // Gson returns null for null input, and malformed JSON makes Gson throw, which leaves this
        // method before anything is tracked.
        HashMap<String, Object> data = parseDmpData(dmpData);
        // A null or empty map adds no push_data key, so the event then matches the one sent by
        // trackNotificationOpened.
        if (data != null && (!data.isEmpty())) {
            event.putMap("push_data", data);
        }
        tracker.track("notification:open", event, () -> tracker.flush());
    }

    @Override
    public void trackAppOpened() {
        EventParams event = createEventData();
        tracker.track("app:open", event, () -> tracker.flush());
    }

    // Parses the JSON payload of the notification into a map
    private final HashMap<String, Object> parseDmpData(String dmpData) {
        // Uses a new Gson instance on every call, and the generic map Type comes from
        // DmpDataTypeToken.
        return new Gson().fromJson(dmpData,
                new DmpDataTypeToken().getType());
    }
}
