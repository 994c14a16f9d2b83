/*
 * Passes a failed Play services task to an RxJava Single emitter, so the task's exception becomes
 * the Single's error signal for the subscriber.
 */
package no.dravanor.loyaltyapp.components.pusher.firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.SingleEmitter;

final class FailureListener implements OnFailureListener {

    final SingleEmitter<InstanceIdResult> emitter;

    @Override
    public final void onFailure(Exception exception) {
        this.emitter.onError(exception);
    }

    FailureListener(SingleEmitter<InstanceIdResult> emitter) {
        this.emitter = emitter;
    }
}
