package no.dravanor.loyaltyapp.components.rewards.tools;

/**
 * The type of the config's maximumPointsType, which nothing reads.
 */
public enum RewardsSortOrder {
    CHEAPEST_FIRST
}
