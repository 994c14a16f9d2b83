/*
 * Delivers a successful instance ID result to the RxJava emitter. If the subscriber has already
 * disposed, the result is dropped, so a task that completes late emits nothing.
 */
package no.dravanor.loyaltyapp.components.pusher.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.SingleEmitter;

final class SuccessListener implements OnSuccessListener<InstanceIdResult> {

    final SingleEmitter<InstanceIdResult> emitter;

    @Override
    public final void onSuccess(InstanceIdResult result) {
        if (!emitter.isDisposed()) {
            this.emitter.onSuccess(result);
        }
    }

    SuccessListener(SingleEmitter<InstanceIdResult> emitter) {
        this.emitter = emitter;
    }
}
