package no.dravanor.loyaltyapp.components.rewards;

/**
 * Drawable ids of the rewards screens.
 */
public final class RewardsDrawables {
    public static final int ic_shop_active = R.drawable.ic_shop_active;
    public static final int ic_shop_inactive = R.drawable.ic_shop_inactive;
    public static final int ic_purchased_active = R.drawable.ic_purchased_active;
    public static final int ic_purchased_inactive = R.drawable.ic_purchased_inactive;
    public static final int reward_placeholder = R.drawable.reward_placeholder;
    public static final int defaultIcon = R.drawable.ic_rewards_activity_default;
    public static final int correctionIcon = R.drawable.ic_rewards_activity_correction;
    public static final int positiveValueBackground = R.drawable.rewards_positive_value_background;
    public static final int negativeValueBackground = R.drawable.rewards_negative_value_background;
}
