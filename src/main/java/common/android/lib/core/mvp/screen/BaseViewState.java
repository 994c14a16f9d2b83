package common.android.lib.core.mvp.screen;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * What a screen shows beyond its layout; JuteScreenBase keeps it across configuration changes and
 * applies it to the new view.
 */
public abstract class BaseViewState<V extends MvpView> implements ViewState<V> {
}
