package no.dravanor.loyaltyapp.components.rewards.tools;

/**
 * Whether the programme has member levels: with levels, the overview shows the member's level and
 * the points to the next one, and the shop marks rewards that need a level.
 */
public enum RewardsMode {
    WITH_LEVELS
}
