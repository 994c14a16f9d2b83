package lib.loyalty.app.modules.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the presenter's running subscriptions and ends them when the view
 * detaches, so no result reaches a view that has gone.
 */
public class MvpPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Called by the activity when it starts (true) and stops (false).
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void detachView() {
        super.detachView();
        subscriptions.clear();
    }
}
