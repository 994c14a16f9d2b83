package no.dravanor.loyaltyapp.components.rewards;

/**
 * Single constant int identifier. Callers use the value as it is.
 */
public final class RewardsLayouts2 {
    public static final int rewardsLayout = 2131623936;
}
