package lib.loyalty.app.modules.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import rx.Subscription;

/**
 * Presenter base: holds the presenter's running subscriptions and ends them when the view
 * detaches, so no result reaches a view that has gone.
 */
public class MvpPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    private final n.u.b_2 subscriptions = new n.u.b_2();

    protected void addSubscription(Subscription subscription) {
        subscriptions.a(subscription);
    }

    /**
     * Called by the activity when it starts (true) and stops (false).
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void detachView() {
        super.detachView();
        subscriptions.b();
    }
}
