package j.a.a.a.d.i;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A screen that shows one piece of data.
 */
public interface DataView<T> extends MvpView {
    /** Shows the data; animated says whether the change is animated. */
    void showData(T data, boolean animated);
}
