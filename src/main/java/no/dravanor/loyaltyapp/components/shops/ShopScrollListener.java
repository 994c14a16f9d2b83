/*
 * A RecyclerView scroll listener tied to one activity: when the list enters the dragging state it
 * hides the keyboard of the activity's focused view and clears that focus.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.loyalty.android.common.ui.util.KeyboardUtils;

/**
 * Hides the keyboard of the search field once the user starts to drag the list.
 */
public class ShopScrollListener extends RecyclerView.OnScrollListener {
    private final Activity activity;

    public ShopScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        View focused = activity.getCurrentFocus();
        // Only the start of a drag counts, and with no focused view there is no keyboard to hide.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && focused != null) {
            KeyboardUtils.hideKeyboard(focused);
            focused.clearFocus();
        }
    }
}
