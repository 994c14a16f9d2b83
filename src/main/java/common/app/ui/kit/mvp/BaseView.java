package common.app.ui.kit.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A view driven by a BasePresenter.
 */
public interface BaseView extends MvpView {
}
