package common.android.lib.core.mvp.screen;

import android.os.Bundle;

import base.mvp.ui.activity.PresenterActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A Mosby screen with a view state that survives configuration changes.
 */
public abstract class JuteScreenBase<V extends MvpView, P extends MvpPresenter<V>> extends PresenterActivity<V, P> {
    private BaseViewState<V> presenterView;
    private boolean restored;

    protected abstract BaseViewState<V> createPresenterFactory();

    public BaseViewState<V> getPresenterView() {
        return presenterView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterView = (BaseViewState<V>) getLastCustomNonConfigurationInstance();
        restored = presenterView != null;
        if (!restored) {
            presenterView = createPresenterFactory();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (restored) {
            presenterView.apply(getMvpView(), true);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return presenterView;
    }
}
