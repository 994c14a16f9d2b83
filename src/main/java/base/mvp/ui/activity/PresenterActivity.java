package base.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl;
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback;

/**
 * An activity whose presenter (the protected field) is created and attached in onCreate and
 * detached in onDestroy: Mosby's MvpActivity on the androidx AppCompatActivity (Mosby's own is
 * built on the support library's).
 */
public abstract class PresenterActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity
        implements MvpView, MvpDelegateCallback<V, P> {
    protected P presenter;
    private final ActivityMvpDelegate<V, P> mvpDelegate = new ActivityMvpDelegateImpl<>(this, this, true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvpDelegate.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvpDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvpDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpDelegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mvpDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mvpDelegate.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mvpDelegate.onRestart();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mvpDelegate.onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mvpDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public abstract P createPresenter();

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
        return (V) this;
    }
}
