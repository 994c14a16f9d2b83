/*
 * Robolectric tests for the rewards shop list, run as member 1002 against the back end's JSON
 * data. Row 0 holds the tab menu, row 1 the member's points, and reward or purchase rows start at
 * position 2. The tests buy and use a reward, check that a declined or refused purchase spends
 * nothing, check that expired purchases are greyed out, and check that a fresh purchase is
 * scrolled into view.
 */
package no.dravanor.loyaltyapp.components.rewards.shop;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RewardsShopFragmentTest extends RewardsTestBase {
    /**
     * Set by openShop; points() and the tests read rows from it.
     */
    private RecyclerView list;

    /**
     * Reaches the shop through the overview's terms button and returns the first reward row, which
     * is Kawa in the member's data.
     */
    private View openShop() {
        open(1002);
        click(R.id.rewardsOverviewTermsButton);
        list = activity.findViewById(R.id.rewardsShopList);
        return row(list, 2);
    }

    /** The points row's value, or -1 while the list is not laid out (a reload hides it). */
    private int points() {
        // Scrolling to position 1 first makes sure the points row is bound before its holder is
        // looked up.
        list.scrollToPosition(1);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        return holder == null ? -1 : Integer.parseInt(text(holder.itemView, R.id.rewardsShopPointsValue));
    }

    @Test
    public void memberBuysAndUsesAReward() {
        View coffee = openShop();
        assertEquals("Kawa", text(coffee, R.id.rewardsRewardItemName));
        assertEquals("100", text(coffee, R.id.rewardsRewardPointsValue));
        View wash = row(list, 3);
        // The count 5 is passed both to choose the plural form and to fill it in, matching how the
        // adapter has to format the stock.
        assertEquals(activity.getResources().getQuantityString(R.plurals.rewards_available, 5, 5), text(wash, R.id.availableCounterTv));
        View canister = row(list, 4);
        assertEquals("2", text(canister, R.id.rewardsRewardItemLevel));
        assertTrue(canister.findViewById(R.id.rewardsRewardItemExclusive).isShown());

        // Buying Kawa for 100 points should leave 520 − 100 = 420, and the poll also waits for the
        // content view to come back after the reload.
        row(list, 2).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseConfirmButton);
        await(() -> shown(R.id.rewardsContentView) && points() == 420);
        // After a purchase the list shows the member's purchases, so row 2 is now the bought Kawa
        // with the purchased-row ids.
        View bought = row(list, 2);
        assertEquals("Kawa", text(bought, R.id.rewardsPurchasedRewardItemName));

        bought.findViewById(R.id.rewardsPurchasedRewardItemContainer).performClick();
        clickInDialog(R.id.rewardDetailsConfirmButton);
        // Using the reward shows up in the back end data as a non-null used_at on the first
        // purchase.
        await(() -> !member(1002).getAsJsonArray("purchased").get(0).getAsJsonObject().get("used_at").isJsonNull());
        assertTracked("rewards:shop_screen:open", "rewards:buy_reward:clicked", "rewards:buy_reward_confirmation:clicked",
                "rewards:use_reward:clicked", "rewards:use_reward_confirmation:clicked");
    }

    @Test
    public void purchaseNotConfirmedOrRefusedSpendsNothing() {
        openShop();
        row(list, 2).findViewById(R.id.rewardsRewardItemContainer).performClick();
        // Closing the confirmation dialog must only log a denial and send no request.
        clickInDialog(R.id.rewardToPurchaseCloseButton);
        assertTracked("rewards:buy_reward_confirmation:denied");

        // Row 4 is the exclusive level-2 reward, which the back end refuses; the app must show the
        // generic error toast.
        row(list, 4).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseConfirmButton);
        await(() -> activity.getString(R.string.rewards_error).equals(ShadowToast.getTextOfLatestToast()));
        // Both counts are unchanged after the refusal: still 2 purchases and 520 points.
        assertEquals(2, member(1002).getAsJsonArray("purchased").size());
        assertEquals(520, points());
    }

    @Test
    public void expiredPurchaseIsGreyAndCannotBeUsed() {
        openShop();
        // The second tab button in row 0 switches the list to the member's purchases, where row 2
        // is valid and row 3 has expired.
        row(list, 0).findViewById(R.id.shopMenu2).performClick();
        idle();
        View valid = row(list, 2);
        View expired = row(list, 3);
        assertEquals(1f, saturation(valid), 0.01f);
        assertTrue(saturation(expired) < 1f);

        // The dialog shadow is cleared, so the null at the end proves that tapping the expired row
        // opened no dialog at all.
        ShadowDialog.reset();
        expired.findViewById(R.id.rewardsPurchasedRewardItemContainer).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRewardBoughtFarDownTheListIsScrolledToOnThePurchasesTab() {
        // The ten cheap shop items (ids 10–19) and ten extra purchases (ids 60–69) push the last
        // reward and the older purchases well below the first screen.
        JsonObject rewards = backend.data().getAsJsonObject("rewards");
        for (int i = 0; i < 10; i++) {
            rewards.getAsJsonArray("shop").add(JsonParser.parseString("{\"id\": " + (10 + i) + ", \"name\": \"Woda\", "
                    + "\"price\": 10, \"remaining_stock\": null, \"required_member_level\": 0, \"files\": []}"));
            member(1002).getAsJsonArray("purchased").add(JsonParser.parseString("{\"id\": " + (60 + i) + ", "
                    + "\"name\": \"Kawa\", \"files\": [], \"expires_at\": \"2099-12-31\", \"used_at\": null}"));
        }
        openShop();
        // The last adapter position is the last added Woda reward, at 10 points.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseConfirmButton);
        // 12 purchases plus the new one give 13, and the purchases tab has 13 purchase rows plus
        // the menu and points rows, so 2 + 13 = 15 items.
        await(() -> member(1002).getAsJsonArray("purchased").size() == 13 && list.getAdapter().getItemCount() == 15);
        idle();
        RecyclerView.ViewHolder bought = list.findViewHolderForAdapterPosition(2);
        // The new purchase must be at position 2, the first purchase row, and must be laid out, so
        // the list was scrolled back to it.
        assertTrue(bought != null && "Woda".equals(text(bought.itemView, R.id.rewardsPurchasedRewardItemName)));
    }

    /** The share of red the image keeps in its red channel: 1 in colour, less in grey. */
    private static float saturation(View row) {
        ImageView image = row.findViewById(R.id.rewardsPurchasedRewardItemImage);
        // The row image must carry a ColorMatrixColorFilter, or the cast below throws.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray()[0];
    }
}
