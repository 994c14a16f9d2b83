/*
 * One item of AchievementsRRO's info list: a type name and the text describing it.
 */
package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * How an activity type earns points.
 */
public final class RewardAchievementInfoRRO {
    private String type;
    private String description;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
