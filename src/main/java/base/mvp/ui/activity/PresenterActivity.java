package base.mvp.ui.activity;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * An activity whose presenter (the protected field) is created and attached in onCreate and
 * detached in onDestroy.
 */
public abstract class PresenterActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {
}
