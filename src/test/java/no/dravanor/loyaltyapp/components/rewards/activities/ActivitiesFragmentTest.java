/*
 * Tests paging in the rewards achievements history list. The screen is opened for member 1002, the
 * list's first row is switched to the history tab, and the list is scrolled to its end until more
 * pages load. Back end requests are counted from a mark taken before opening, so only this test's
 * status page requests are seen. One test checks that loading stops at 27 items without asking for
 * page 4. The other checks that a failed page is asked for again once the data returns.
 */
package no.dravanor.loyaltyapp.components.rewards.activities;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesFragmentTest extends RewardsTestBase {
    private RecyclerView list;
    /**
     * Position in the back end's request log where this test's requests begin.
     */
    private int requestsBefore;

    /** Opens the achievements tab once the screen has all its data. */
    private void openAchievements() {
        requestsBefore = backend.requests().size();
        open(1002);
        click(R.id.rewardsOverviewRewardsInfoButton);
        // The tiles list getting an adapter is taken as the sign that the screen has all its data.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rewardsTilesDescription)).getAdapter() != null);
        list = activity.findViewById(R.id.rewardsActivitiesList);
    }

    private void showHistory() {
        row(list, 0).findViewById(R.id.rewardsActivitiesTabHistory).performClick();
        idle();
    }

    /** Scrolls to the top and back to the end, as a member looking for more does. */
    private void scrollToEnd() {
        // Scrolling far up and then far down reaches the end from any position, which is where the
        // next page is asked for.
        list.scrollBy(0, -100_000);
        idle();
        list.scrollBy(0, 100_000);
        idle();
    }

    private String label(int position) {
        return text(row(list, position), R.id.rewardsActivityLabel);
    }

    private long statusRequests(int page) {
        // Counts requests after the mark whose path ends in /status?page=N; for page 2 this
        // matches "page=2" at the end only, so a request for page 20 is not counted.
        return backend.requests().stream().skip(requestsBefore).filter(r -> r.endsWith("/status?page=" + page)).count();
    }

    @Test
    public void historyLoadsFurtherPagesUntilTheLast() {
        openAchievements();
        showHistory();
        assertEquals("Zakupy", label(1));
        assertEquals("Nagroda", label(8));
        ImageView icon = row(list, 8).findViewById(R.id.rewardsActivityIcon);
        // Row 8 is a reward entry and shows the reward icon.
        assertEquals(R.drawable.ic_rewards_activity_reward, shadowOf(icon.getDrawable()).getCreatedFromResId());
        await(() -> {
            scrollToEnd();
            // Each try scrolls once more; 27 items means every page has arrived.
            return list.getAdapter().getItemCount() == 27;
        });
        assertEquals("Korekta", label(25));
        scrollToEnd();
        // After the last page, another scroll asks for no page 4.
        assertEquals(0, statusRequests(4));
        assertTracked("rewards:points_screen:open", "rewards:points_tab_history:open");
    }

    @Test
    public void pageThatFailedIsAskedForAgain() {
        openAchievements();
        // Removed after the first load, so requests for later pages fail.
        JsonElement rewards = backend.data().remove("rewards");
        showHistory();
        await(() -> {
            scrollToEnd();
            // Waits for at least two requests for page 2 or 3, failed ones included.
            return statusRequests(2) + statusRequests(3) >= 2;
        });
        // The sum was at least 2 and page 3 was never asked for, so page 2 was requested at least
        // twice rather than skipped.
        assertEquals(0, statusRequests(3));

        backend.data().add("rewards", rewards);
        await(() -> {
            scrollToEnd();
            // With the data back, the retried page and the rest load to 27 items.
            return list.getAdapter().getItemCount() == 27;
        });
    }
}
