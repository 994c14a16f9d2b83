/*
 * Tests the rewards screen with two members of the stub back end: 1002 has joined and sees the
 * content, while 1001 has not and is shown the terms. The tests cover switching pager tabs,
 * opening and closing the slide-up and info panels with back, and opting out and in through
 * dialogs. They also cover the retry view. Removing the rewards entry from the back end data is
 * how requests are made to fail, and adding it back restores them.
 */
package no.dravanor.loyaltyapp.components.rewards;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RewardsActivityTest extends RewardsTestBase {

    @Test
    public void memberSwitchesTabsOpensPanelsAndOptsOut() {
        open(1002);
        ViewPager pager = activity.findViewById(R.id.rewardsViewPager);
        assertTrue(shown(R.id.rewardsContentView));
        click(R.id.rewardsNavigationTiles);
        // The tiles, achievements and overview buttons map to pager pages 1, 2 and 0.
        assertEquals(1, pager.getCurrentItem());
        click(R.id.rewardsNavigationAchievements);
        assertEquals(2, pager.getCurrentItem());
        click(R.id.rewardsNavigationOverview);
        assertEquals(0, pager.getCurrentItem());

        click(R.id.rewardsOverviewHowItWorksButton);
        assertTrue(shown(R.id.rewardsSlideUpView));
        RecyclerView grid = activity.findViewById(R.id.rewardsTilesDescription);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("400 pkt", text(row(grid, 0), R.id.rewardsAchievementPoints));
        activity.onBackPressed();
        // Idling lets the slide-up panel finish closing before its visibility is checked.
        idle();
        assertFalse(shown(R.id.rewardsSlideUpView));

        click(R.id.rewardsOverviewInfoButton);
        assertTrue(shown(R.id.rewardsInfoOptOutButton));
        activity.onBackPressed();
        assertFalse(shown(R.id.rewardsInfoView));
        // Back closes the open info panel without finishing the activity.
        assertFalse(activity.isFinishing());

        click(R.id.rewardsOverviewInfoButton);
        click(R.id.rewardsInfoOptOutButton);
        clickInDialog(R.id.rewardConfirmConfirmButton);
        await(() -> shown(R.id.rewardsTermsAcceptanceView));
        // Once the confirmed opt-out is stored, the terms view returns and the info panel is gone.
        assertFalse(member(1002).get("opted_in").getAsBoolean());
        assertFalse(shown(R.id.rewardsInfoView));
        clickInDialog(R.id.rewardCancelConfirmButton);
        // All six events come from the panels and opt-out steps above.
        assertTracked("rewards:open", "rewards:dashboard:open", "rewards:info:open", "rewards:setting:open",
                "rewards:opt_out:clicked", "rewards:opt_out_confirmation:clicked");
    }

    @Test
    public void memberNotOptedInDeclinesOrAcceptsTheTermsOnceTheBackEndAnswers() {
        open(1001);
        assertTrue(shown(R.id.rewardsTermsAcceptanceView));
        click(R.id.rewardsTermsDeclineButton);
        // Declining finishes the screen and does not opt the member in.
        assertTrue(activity.isFinishing());
        assertFalse(member(1001).get("opted_in").getAsBoolean());

        open(1001);
        // Without the rewards data, accepting fails with the terms error toast while the terms
        // stay on screen.
        JsonElement rewards = backend.data().remove("rewards");
        click(R.id.rewardsTermsAcceptButton);
        await(() -> activity.getString(R.string.rewards_terms_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.rewardsTermsAcceptanceView));
        backend.data().add("rewards", rewards);
        click(R.id.rewardsTermsAcceptButton);
        // With the data back, a second accept succeeds and replaces the terms with the content.
        await(() -> shown(R.id.rewardsContentView) && !shown(R.id.rewardsTermsAcceptanceView));
        assertTrue(member(1001).get("opted_in").getAsBoolean());
        assertTracked("rewards:opt_in_confirmation:denied", "rewards:opt_in_confirmation:clicked");
    }

    @Test
    public void backEndFailingOnceShowsTheRetryView() {
        // Removed before opening, so the first load fails and the retry view appears.
        JsonElement rewards = backend.data().remove("rewards");
        open(1002);
        assertTrue(shown(R.id.rewardsErrorView));

        backend.data().add("rewards", rewards);
        // Tapping the error view retries the load.
        click(R.id.rewardsErrorView);
        await(() -> shown(R.id.rewardsContentView));
        assertFalse(shown(R.id.rewardsErrorView));
    }
}
