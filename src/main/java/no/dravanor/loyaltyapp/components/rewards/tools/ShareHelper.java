package no.dravanor.loyaltyapp.components.rewards.tools;

import android.app.Activity;
import android.view.View;

import no.dravanor.loyaltyapp.components.rewards.R;

/**
 * Screen-wide parts of the rewards screen: the info panel and the toolbar's progress indicator.
 */
public final class ShareHelper {
    public static final ShareHelper helper = new ShareHelper();

    private ShareHelper() {
    }

    /** Shows the rewards info panel over the content. */
    public void openInfoScreen(Activity activity) {
        activity.findViewById(R.id.rewardsInfoView).setVisibility(View.VISIBLE);
    }

    public void setProgressVisible(Activity activity, boolean visible) {
        activity.findViewById(R.id.rewardsToolbarProgress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void dismissProgress(Activity activity) {
        setProgressVisible(activity, false);
    }
}
