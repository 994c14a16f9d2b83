package n.u;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Subscription that can contain multiple other {@link k_2} instances.
 */
public final class b_2 implements Subscription {

    private Set<Subscription> b;
    /**
     * Volatile so the unlocked fast-path checks see an unsubscribe made on another thread; the set
     * itself is only read or written under the monitor.
     */
    private volatile boolean c;

    /**
     * Unsubscribes every entry even if some throw: errors are gathered and handed on in one call
     * only after all have been tried.
     */
    private static void e(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }

        List<Throwable> es = null;

        for (Subscription subscription : subscriptions) {
            try {
                subscription.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }

                es.add(e);
            }
        }

        Exceptions.throwIfAny(es);
    }

    /**
     * 添加新的{@link k_2}到此订阅；如果此订阅已取消订阅，则立即取消订阅该新订阅。
     *
     * @param s
     *         新的订阅
     */
    public void a(Subscription s) {
        // A subscription that is already unsubscribed is ignored and never stored.
        if (s.isUnsubscribed()) {
            return;
        }

        if (!c) {
            synchronized (this) {
                // Re-checked under the lock so an add that races with unsubscribe() is either
                // stored and later unsubscribed, or unsubscribed below.
                if (!c) {
                    if (b == null) {
                        b = new HashSet<>(4);
                    }

                    // Set semantics: adding the same subscription twice keeps one entry.
                    b.add(s);

                    return;
                }
            }
        }

        // Already unsubscribed

        s.unsubscribe();
    }

    /**
     * Removes all subscriptions from this subscription,
     * unsubscribing the removed subscriptions.
     * <p>
     * The unsubscribed state of this subscription is unaffected.
     */
    public void b() {
        if (c) {
            return;
        }

        Set<Subscription> toUnsubscribe;

        synchronized (this) {
            if (c || b == null) {
                return;
            }

            // The set is detached under the lock and unsubscribed outside it, so callbacks never
            // run while this monitor is held.
            toUnsubscribe = b;
            b = null;
        }

        e(toUnsubscribe);
    }

    /**
     * @return {@code true} if this subscription has any subscriptions
     */
    public boolean c() {
        if (c) {
            return false;
        }

        synchronized (this) {
            if (c) {
                return false;
            }

            return b != null && !b.isEmpty();
        }
    }

    /**
     * Remove the {@link k_2} and unsubscribe it.
     *
     * @param s
     *         the {@code k_2} to remove
     */
    public void d(Subscription s) {
        if (c) {
            return;
        }

        boolean unsubscribe;

        synchronized (this) {
            if (c || b == null) {
                return;
            }

            unsubscribe = b.remove(s);
        }

        // Only a subscription that was actually held is unsubscribed; unknown ones are left
        // untouched.
        if (unsubscribe) {
            s.unsubscribe();
        }
    }

    /**
     * Get the unsubscribed state of this subscription.
     *
     * @return {@code true} if unsubscribed, {@code false} otherwise
     */
    @Override
    public boolean isUnsubscribed() {
        return c;
    }

    /**
     * Unsubscribing this subscription will unsubscribe
     * all subscriptions currently added to it
     * and change its internal status to <em>unsubscribed</em>.
     * <p>
     * Any {@link k_2 subscription} added to this subscription
     * after {@link #unsubscribe} has been called will get
     * {@code unsubscribed} immediately.
     */
    @Override
    public void unsubscribe() {
        if (c) {
            return;
        }

        Set<Subscription> toUnsubscribe;

        synchronized (this) {
            if (c) {
                return;
            }

            // Set inside the lock before the set is taken, so any later add() sees it and
            // unsubscribes its argument immediately.
            c = true;

            toUnsubscribe = b;
            b = null;
        }

        e(toUnsubscribe);
    }

}
