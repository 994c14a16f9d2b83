package no.dravanor.loyaltyapp.components.pusher;

import no.dravanor.loyaltyapp.components.pusher.token.FirebaseTokenUpdater;

/**
 * What the push module works with: the instance id, the back end that gets its token, and the
 * tracker.
 */
public final class PusherService {
    private final InstanceIdSource instanceIdSource;
    private final FirebaseTokenUpdater tokenUpdater;
    private final PushNotificationTracker tracker;

    public PusherService(InstanceIdSource instanceIdSource, FirebaseTokenUpdater tokenUpdater,
                         PushNotificationTracker tracker) {
        this.instanceIdSource = instanceIdSource;
        this.tokenUpdater = tokenUpdater;
        this.tracker = tracker;
    }

    public InstanceIdSource getInstanceIdSource() {
        return instanceIdSource;
    }

    public FirebaseTokenUpdater getTokenUpdater() {
        return tokenUpdater;
    }

    public PushNotificationTracker getTracker() {
        return tracker;
    }
}
