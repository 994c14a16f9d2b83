/*
 * Gathers the rewards screens' layout ids as int constants, each copied from R.layout, plus one
 * plurals id written as a number.
 */
package no.dravanor.loyaltyapp.components.rewards;

/**
 * Layout ids of the rewards screens, and the id of the rewards_available plurals (its id is
 * pinned in public.xml).
 */
public final class RewardsLayouts {
    public static final int rewards_shop_header = R.layout.rewards_shop_header;
    public static final int rewards_shop_points_header = R.layout.rewards_shop_points_header;
    public static final int rewards_shop_reward_item = R.layout.rewards_shop_reward_item;
    public static final int rewards_shop_purchased_reward_item = R.layout.rewards_shop_purchased_reward_item;
    public static final int rewards_shop_empty = R.layout.rewards_shop_empty;
    public static final int dialogRewardCancel = R.layout.dialog_reward_cancel;
    public static final int dialogRewardConfirm = R.layout.dialog_reward_confirm;
    public static final int dialogRewardDetails = R.layout.dialog_reward_details;
    public static final int dialogRewardToPurchase = R.layout.dialog_reward_to_purchase;
    public static final int itemPaginationLoading = R.layout.item_pagination_loading;
    /**
     * Unlike the fields above, this is a literal, not an R reference. It stays right only while
     * the resource keeps this pinned id, and changing the pin means changing this number too.
     */
    public static final int rewardsAvailable = 2131623936;
}
