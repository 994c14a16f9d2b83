/*
 * Adapts a Kotlin no-argument function to an RxJava Action, so that Completable.fromAction can run
 * it and discard whatever it returns.
 */
package no.dravanor.loyaltyapp.components.pusher.firebase;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

final class CompletableActionWrapper implements Action {

    private final Function0<?> function;

    @Override
    public final void run() {
        this.function.invoke();
    }

    CompletableActionWrapper(Function0<?> function) {
        this.function = function;
    }
}
