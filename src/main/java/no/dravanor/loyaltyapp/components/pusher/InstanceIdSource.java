package no.dravanor.loyaltyapp.components.pusher;

import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The device's push instance id and its token.
 */
public interface InstanceIdSource {

    Single<InstanceIdResult> getInstanceId();

    /**
     * Deletes the instance id, so its token gets no more pushes.
     */
    Completable removeInstanceIdCompletable();
}
