/*
 * Scroll listener that sets the toolbar's elevation on every scroll event, from a dimension
 * resource or zero.
 */
package lib.loyalty.app.modules.openinghours;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lifts the toolbar above the list while the list is scrolled away from its top.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private final Activity activity;

    public ScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // canScrollVertically(-1) is true while rows are hidden above, so the toolbar lies
            // flat only at the very top.
            toolbar.setElevation(recyclerView.canScrollVertically(-1)
                    ? activity.getResources().getDimension(R.dimen.toolbar_scrolled_elevation) : 0f);
        }
    }
}
