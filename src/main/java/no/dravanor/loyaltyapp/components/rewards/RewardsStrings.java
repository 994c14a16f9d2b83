/*
 * Holds the rewards screens' string resource ids as int constants, each copied from R.string.
 */
package no.dravanor.loyaltyapp.components.rewards;

/**
 * String ids of the rewards screens.
 */
public final class RewardsStrings {
    public static final int rewards_exclusive = R.string.rewards_exclusive;
    public static final int rewards_shop_empty = R.string.rewards_shop_empty;
    public static final int rewards_purchased_empty = R.string.rewards_purchased_empty;
    /**
     * From here the field names differ from the resource names, e.g. positiveTransaction holds
     * rewards_transaction_positive.
     */
    public static final int positiveTransaction = R.string.rewards_transaction_positive;
    public static final int negativeTransaction = R.string.rewards_transaction_negative;
    public static final int correction = R.string.rewards_activity_correction;
}
