package no.dravanor.loyaltyapp.components.rewards.shop;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RewardsShopFragmentTest extends RewardsTestBase {
    private RecyclerView list;

    private View openShop() {
        open(1002);
        click(R.id.rewardsOverviewTermsButton);
        list = activity.findViewById(R.id.rewardsShopList);
        return row(list, 2);
    }

    private int points() {
        return Integer.parseInt(text(row(list, 1), R.id.rewardsShopPointsValue));
    }

    @Test
    public void memberBuysAndUsesAReward() {
        View coffee = openShop();
        assertEquals("Kawa", text(coffee, R.id.rewardsRewardItemName));
        assertEquals("100", text(coffee, R.id.rewardsRewardPointsValue));
        View wash = row(list, 3);
        assertEquals(activity.getResources().getQuantityString(R.plurals.rewards_available, 5, 5), text(wash, R.id.availableCounterTv));
        View canister = row(list, 4);
        assertEquals("2", text(canister, R.id.rewardsRewardItemLevel));
        assertTrue(canister.findViewById(R.id.rewardsRewardItemExclusive).isShown());

        row(list, 2).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseConfirmButton);
        await(() -> shown(R.id.rewardsContentView) && points() == 420);
        View bought = row(list, 2);
        assertEquals("Kawa", text(bought, R.id.rewardsPurchasedRewardItemName));

        bought.findViewById(R.id.rewardsPurchasedRewardItemContainer).performClick();
        clickInDialog(R.id.rewardDetailsConfirmButton);
        await(() -> !member(1002).getAsJsonArray("purchased").get(0).getAsJsonObject().get("used_at").isJsonNull());
        assertTracked("rewards:shop_screen:open", "rewards:buy_reward:clicked", "rewards:buy_reward_confirmation:clicked",
                "rewards:use_reward:clicked", "rewards:use_reward_confirmation:clicked");
    }

    @Test
    public void purchaseNotConfirmedOrRefusedSpendsNothing() {
        openShop();
        row(list, 2).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseCloseButton);
        assertTracked("rewards:buy_reward_confirmation:denied");

        row(list, 4).findViewById(R.id.rewardsRewardItemContainer).performClick();
        clickInDialog(R.id.rewardToPurchaseConfirmButton);
        await(() -> activity.getString(R.string.rewards_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, member(1002).getAsJsonArray("purchased").size());
        assertEquals(520, points());
    }

    @Test
    public void expiredPurchaseIsGreyAndCannotBeUsed() {
        openShop();
        row(list, 0).findViewById(R.id.shopMenu2).performClick();
        idle();
        View valid = row(list, 2);
        View expired = row(list, 3);
        assertEquals(1f, saturation(valid), 0.01f);
        assertTrue(saturation(expired) < 1f);

        ShadowDialog.reset();
        expired.findViewById(R.id.rewardsPurchasedRewardItemContainer).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The share of red the image keeps in its red channel: 1 in colour, less in grey. */
    private static float saturation(View row) {
        ImageView image = row.findViewById(R.id.rewardsPurchasedRewardItemImage);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray()[0];
    }
}
