/*
 * Exposes Firebase instance ID lookup and deletion as lazy RxJava streams that run on the IO
 * scheduler. getInstanceId builds a Single from InstanceIdEmitter, which attaches task listeners
 * that relay the outcome to the emitter. removeInstanceIdCompletable wraps a function reference in
 * CompletableActionWrapper, so Completable.fromAction ends up calling doRemoveInstanceId on an IO
 * thread. Nothing reaches Firebase until something subscribes.
 */
package no.dravanor.loyaltyapp.components.pusher.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import no.dravanor.loyaltyapp.components.pusher.InstanceIdSource;

public final class FirebaseInstanceIdSource implements InstanceIdSource {

    @Override
    public Single<InstanceIdResult> getInstanceId() {
        return createInstanceIdSingle().subscribeOn(
                Schedulers.io());
    }

    @Override
    public Completable removeInstanceIdCompletable() {
        return Completable.fromAction(new CompletableActionWrapper(
                new FirebaseInstanceIdSource.RemoveInstanceIdFunction(
                        this))).subscribeOn(Schedulers.io());
    }

    private Single<InstanceIdResult> createInstanceIdSingle() {
        return Single.create(InstanceIdEmitter.INSTANCE);
    }

    private final void doRemoveInstanceId() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (Throwable thrown) {
            // Any failure of deleteInstanceId, checked or not, leaves the Action unchanged, so
            // Completable.fromAction delivers it as the Completable's error.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the checked exception of deleteInstanceId() without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class RemoveInstanceIdFunction extends FunctionReferenceImpl implements Function0 {
        RemoveInstanceIdFunction(FirebaseInstanceIdSource source) {
            // Describes a bound reference to doRemoveInstanceId that takes no arguments and
            // returns void; the source passed here becomes the receiver that removeInstanceId
            // casts back.
            super(0, source, FirebaseInstanceIdSource.class, "doRemoveInstanceId", "doRemoveInstanceId()V", 0);
        }

        @Override
        public Unit invoke() {
            removeInstanceId();
            return Unit.INSTANCE;
        }

        public final void removeInstanceId() {
            ((FirebaseInstanceIdSource) this.receiver).doRemoveInstanceId();
        }
    }
}
