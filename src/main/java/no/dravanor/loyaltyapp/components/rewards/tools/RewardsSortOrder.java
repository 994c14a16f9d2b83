package no.dravanor.loyaltyapp.components.rewards.tools;

/**
 * The order of the shop's rewards by price.
 */
public enum RewardsSortOrder {
    CHEAPEST_FIRST,
    MOST_EXPENSIVE_FIRST
}
