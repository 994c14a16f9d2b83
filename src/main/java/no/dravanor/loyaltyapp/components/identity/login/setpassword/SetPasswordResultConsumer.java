/*
 * Forwards each Rx callback value, a response or a Throwable, to a Kotlin function and drops its
 * Unit result.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

// Adapts a Kotlin function to an Rx Action1.
final class SetPasswordResultConsumer implements Action1 {
    private final Function1 handler;

    SetPasswordResultConsumer(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void call(Object value) {
        this.handler.invoke(value);
    }
}
