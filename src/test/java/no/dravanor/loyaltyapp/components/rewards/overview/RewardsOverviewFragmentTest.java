/*
 * Robolectric UI tests for the rewards overview screen, driven through the helpers of
 * RewardsTestBase: each test opens the screen for a member id, lets the main looper run, then
 * reads the views the fragment filled. The tests cover the figures shown to a member who has
 * already joined, the tooltip tour started by accepting the terms, and refilling a view the
 * fragment makes again.
 */
package no.dravanor.loyaltyapp.components.rewards.overview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsTestBase;
import no.dravanor.loyaltyapp.components.rewards.tools.customViews.ProgressView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RewardsOverviewFragmentTest extends RewardsTestBase {

    /**
     * Looks the id up from the window's decor view, so any view in the activity's hierarchy is
     * found, not only those under the content view.
     */
    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void overviewShowsPointsLevelsAchievementsAndChart() {
        open(1002);
        idle();
        assertEquals("520", text(R.id.rewardsPoints));
        assertEquals("Poziom Srebrny", text(R.id.currentLevelTV));
        assertEquals("Poziom Złoty", text(R.id.nextLevelTV));
        // The expected text is formatted from the same string resource with 780, so the assertion
        // checks the number and does not depend on the translation.
        assertEquals(activity.getString(R.string.rewards_overview_remaining_points, 780), text(R.id.remainingPoints));
        assertEquals(22, ((ProgressView) activity.findViewById(R.id.rewardsProgress)).getProgressPercentage());
        assertEquals("Zakupy", text(R.id.rewardsOverviewAchievementsTile1Description));
        assertEquals("400p", text(R.id.rewardsOverviewAchievementsTile1Points));
        assertEquals("Ankiety", text(R.id.rewardsOverviewAchievementsTile3Description));
        BarChart chart = activity.findViewById(R.id.rewardsOverviewMonthlyChart);
        // Only the first data set is checked; six entries means one bar for each month the chart
        // covers.
        assertEquals(6, chart.getData().getDataSets().get(0).getEntries().size());
        // For this member the receipt button and the first tooltip stay hidden, so the tour starts
        // only when a member joins, as in the next test.
        assertFalse(shown(R.id.rewardsSubmitReceiptButton));
        assertFalse(shown(R.id.rewardsOverviewTooltip1));
    }

    @Test
    public void joiningStartsTheTooltipTour() {
        // Member 1001 has not yet accepted the terms, so the accept button is on screen.
        open(1001);
        click(R.id.rewardsTermsAcceptButton);
        // The first tooltip appears only after the accept request completes, so the test polls for
        // it instead of asserting at once.
        await(() -> shown(R.id.rewardsOverviewTooltip1));
        assertTrue(shown(R.id.rewardsBottomNavigationOverlay));
        click(R.id.rewardsOverviewTooltip1);
        assertTrue(shown(R.id.rewardsOverviewTooltip2));
        click(R.id.rewardsOverviewTooltip2);
        assertEquals(activity.getString(R.string.rewards_tooltip_3_info, 0), text(R.id.rewardsOverviewTooltip3Text));
        // Closing the last tooltip has to take down both overlays as well as the tooltip itself.
        click(R.id.rewardsOverviewTooltip3);
        assertFalse(shown(R.id.rewardsOverviewTooltip3));
        assertFalse(shown(R.id.rewardsOverviewClickStealOverlay));
        assertFalse(shown(R.id.rewardsBottomNavigationOverlay));
    }

    @Test
    public void aViewMadeAgainIsFilledAgain() {
        open(1002);
        idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof RewardsOverviewFragment) {
                // Detaching and then attaching with commitNow destroys the fragment's view and
                // builds a new one at once, while the same fragment instance is kept.
                fragments.beginTransaction().detach(fragment).commitNow();
                fragments.beginTransaction().attach(fragment).commitNow();
            }
        }
        idle();
        // The same 520 as in the first test proves the new view was filled again and not left
        // empty.
        assertEquals("520", text(R.id.rewardsPoints));
    }
}
