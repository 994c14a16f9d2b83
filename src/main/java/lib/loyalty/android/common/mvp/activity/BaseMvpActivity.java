/*
 * Adds to MvpActivity a RecyclerView alias of its content view and a screen tracker made on first
 * use for the same activity.
 */
package lib.loyalty.android.common.mvp.activity;

import androidx.recyclerview.widget.RecyclerView;

import lib.loyalty.android.common.analytics.ScreenTracker;
import lib.loyalty.app.modules.mvp.MvpPresenter;
import lib.loyalty.app.modules.mvp.view.LceView;
import lib.loyalty.app.modules.mvp.view.MvpActivity;

/**
 * A list screen: an MvpActivity whose content view is a RecyclerView.
 *
 * @param <C> the screen's component
 */
public abstract class BaseMvpActivity<P extends MvpPresenter<V>, V extends LceView, C>
        extends MvpActivity<RecyclerView, Object, V, P> {

    protected RecyclerView recyclerView;
    private ScreenTracker tracker;

    @Override
    public void onContentChanged() {
        // The superclass binds contentView first, so the alias read next points at the new
        // layout's list, or null if it has none.
        super.onContentChanged();
        recyclerView = contentView;
    }

    protected ScreenTracker getTracker() {
        if (tracker == null) {
            tracker = new ScreenTracker(this);
        }
        return tracker;
    }
}
