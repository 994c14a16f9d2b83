package common.app.ui.kit.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * A presenter whose getView() is null while no view is attached.
 */
public class BasePresenter<V extends BaseView> extends MvpBasePresenter<V> {
}
