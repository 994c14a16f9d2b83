/*
 * Keeps one view state object per screen across configuration changes by handing it to the
 * platform as the retained non-configuration instance. onCreate takes back the retained object or
 * creates a new one. onPostCreate then applies a retained state to the new view.
 */
package common.android.lib.core.mvp.screen;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A Mosby screen with a view state that survives configuration changes.
 */
public abstract class JuteScreenBase<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
    private BaseViewState<V> viewState;
    private boolean restored;

    /**
     * Called only on a fresh start, when nothing was retained.
     */
    protected abstract BaseViewState<V> createPresenterFactory();

    public BaseViewState<V> getPresenterView() {
        return viewState;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change this is the object onRetainCustomNonConfigurationInstance
        // returned; on a first start it is null.
        viewState = (BaseViewState<V>) getLastCustomNonConfigurationInstance();
        restored = viewState != null;
        if (!restored) {
            viewState = createPresenterFactory();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (restored) {
            // This runs in onPostCreate so that the subclass's onCreate has already set up its
            // views; true tells apply that the state was retained.
            viewState.apply(getMvpView(), true);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return viewState;
    }
}
