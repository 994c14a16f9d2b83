package no.dravanor.loyaltyapp.components.pusher

import android.app.Application
import io.reactivex.rxkotlin.subscribeBy
import no.dravanor.loyaltyapp.components.identity.session.Session
import timber.log.Timber

/**
 * Registers the device's push token for the logged-in member and reports push events.
 */
object PusherManager {

    private lateinit var service: PusherService

    fun initialize(app: Application) {
        service = (app as PusherServiceProvider).pusherService
    }

    /**
     * Sends the instance-id token to the back end for the member, then tracks "register".
     */
    fun register(session: Session) {
        val service = service
        service.instanceIdSource.instanceId
            .map { it.token }
            .flatMap { token -> service.tokenUpdater.updateFirebaseToken(token).toSingleDefault(token) }
            .subscribeBy(
                onSuccess = { service.tracker.trackRegister(session.memberId, it) },
                onError = { Timber.w(it, "Push token not registered") })
    }

    /**
     * Deletes the instance id, so its token gets no more pushes, then tracks "unregister".
     */
    fun unregister() {
        val service = service
        service.instanceIdSource.instanceId
            .map { it.token }
            .flatMap { token -> service.instanceIdSource.removeInstanceIdCompletable().toSingleDefault(token) }
            .subscribeBy(
                onSuccess = { service.tracker.trackUnregister(it) },
                onError = { Timber.w(it, "Push token not removed") })
    }

    /**
     * Tracks "notification:open" for the push with the given message id.
     */
    fun trackNotificationOpened(messageId: String?) {
        val service = service
        service.instanceIdSource.instanceId.subscribeBy(
            onSuccess = { service.tracker.trackNotificationOpened(it.token, messageId) },
            onError = { Timber.w(it, "Push open not tracked") })
    }
}
