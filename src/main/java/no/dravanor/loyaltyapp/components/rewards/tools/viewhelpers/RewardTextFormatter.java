/*
 * Converts dp to pixels by the system display density, rounded; for example, 10 dp at density 2.5
 * gives 25.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import android.content.res.Resources;

/**
 * Sizes of the rewards screens.
 */
public final class RewardTextFormatter {
    private RewardTextFormatter() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
