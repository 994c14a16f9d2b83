package j.a.a.a.d;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A screen that only a logged-in member can use.
 */
public interface LoggedInView extends MvpView {
    /** Nobody is logged in: send the member to log in. */
    void navigateToLogin();
}
