package lib.loyalty.app.modules.mvp.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A view that shows loading, content or an error.
 */
public interface LceView extends MvpView {
    void showLoading();

    /** Hides the progress and any error and shows the content. */
    void hideProgress();

    /** With pullToRefresh the content stays and the message is only flashed. */
    void showError(Throwable error, boolean pullToRefresh);

    void showErrorMessage(String message);
}
