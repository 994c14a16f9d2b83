/*
 * Subscription that runs an optional Action0 at most once on unsubscribe. The action sits in an
 * AtomicReference, unsubscribe swaps in the shared no-op marker c, and isUnsubscribed checks
 * identity against c.
 */
package n.u;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

/**
 * 在取消订阅时最多执行一次给定操作的订阅。
 */
public final class a implements Subscription {
    /**
     * 一个空操作，用作已取消订阅的标记。
     */
    static final Action0 c = new Action0() {
        @Override
        public void call() {

        }
    };

    /**
     * Null when created without an action, otherwise the pending action, and c after unsubscribe.
     */
    final AtomicReference<Action0> b;

    public a() {
        b = new AtomicReference<>();
    }

    private a(Action0 action) {
        b = new AtomicReference<>(action);
    }

    /**
     * 创建不带操作的订阅。
     *
     * @return 新的订阅
     */
    public static a a() {
        return new a();
    }

    /**
     * 创建在取消订阅时执行给定操作的订阅。
     *
     * @param action
     *         取消订阅时要执行的操作
     * @return 新的订阅
     */
    public static a b(Action0 action) {
        return new a(action);
    }

    /**
     * 如果已调用{@link #unsubscribe}，则返回{@code true}。
     */
    @Override
    public boolean isUnsubscribed() {
        return b.get() == c;
    }

    /**
     * 标记为已取消订阅，并最多执行一次已设置的操作。
     */
    @Override
    public void unsubscribe() {
        final Action0 empty = c;
        final Action0 current = b.get();

        if (current != empty) {
            // getAndSet hands the old action to exactly one of any racing callers.
            final Action0 previous = b.getAndSet(empty);

            if (previous != null && previous != empty) {
                previous.call();
            }
        }
    }
}
