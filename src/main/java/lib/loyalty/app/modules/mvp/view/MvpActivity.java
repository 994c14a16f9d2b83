/*
 * Base activity for one screen: Mosby's delegate creates and attaches the presenter, which the
 * subclass supplies through MvpDelegateCallback's createPresenter. onStart and onStop report
 * visibility to that presenter, and the show methods switch visibility between the loading,
 * content and error views found by id in the layout. Subclasses turn errors into text through
 * getErrorMessage.
 */
package lib.loyalty.app.modules.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

import lib.loyalty.app.modules.mvp.MvpPresenter;
import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * Activity base with a presenter (created in onCreate by Mosby's delegate, attached until
 * onDestroy) and loading, content and error views, bound from the layout's contentView,
 * loadingView and errorView ids whenever the content is set.
 *
 * @param <CV> the content view's type
 * @param <M>  the model the content shows
 */
public abstract class MvpActivity<CV extends View, M, V extends LceView, P extends MvpPresenter<V>>
        extends AppCompatActivity implements LceView, MvpDelegateCallback<V, P> {

    protected CV contentView;
    protected View loadingView;
    protected TextView errorView;
    private P presenter;
    /**
     * false: the presenter is not kept across configuration changes, so a recreated activity gets
     * a new one.
     */
    private final ActivityMvpDelegateImpl<V, P> mvpDelegate = new ActivityMvpDelegateImpl<>(this, this, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the presenter exists before onStart, which calls it without
        // a null check.
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onVisibilityChanged(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onVisibilityChanged(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvpDelegate.onDestroy();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView calls this, so the views are looked up anew for each layout; a missing id
        // leaves its field null.
        contentView = findViewById(R.id.contentView);
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // Unchecked: the concrete activity must itself implement V for the presenter to receive it
        // as its view.
        return (V) this;
    }

    protected abstract String getErrorMessage(Throwable error, boolean pullToRefresh);

    @Override
    public void showLoading() {
        // Content visibility is left as is, so shown content stays under the progress.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable error, boolean pullToRefresh) {
        String message = getErrorMessage(error, pullToRefresh);
        // Example: a failed pull-to-refresh keeps the list and shows a short toast; a first load
        // that fails replaces the list with the error text.
        if (pullToRefresh) {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}
