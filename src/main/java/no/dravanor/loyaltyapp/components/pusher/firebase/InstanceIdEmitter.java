/*
 * Starts a new Firebase instance ID request for each subscription and attaches listeners that
 * relay the task's failure or result to that subscriber's emitter. It holds no state, so the one
 * shared INSTANCE serves every subscription.
 */
package no.dravanor.loyaltyapp.components.pusher.firebase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

final class InstanceIdEmitter implements SingleOnSubscribe<InstanceIdResult> {

    public static final InstanceIdEmitter INSTANCE = new InstanceIdEmitter();

    @Override
    public final void subscribe(SingleEmitter<InstanceIdResult> emitter) {
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Task<InstanceIdResult> task = instanceId.getInstanceId();
        task.addOnFailureListener(new FailureListener(emitter));
        task.addOnSuccessListener(new SuccessListener(emitter));
    }
}
