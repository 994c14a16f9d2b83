package no.dravanor.loyaltyapp.components.rewards.api.rro;

import java.util.List;

/**
 * The member's earned points by activity type and by month, and what each activity type is.
 */
public final class AchievementsRRO {
    private List<AchievementByTypeRRO> by_type;
    private List<AchievementByMonthRRO> by_month;
    private List<RewardAchievementInfoRRO> info;

    public List<AchievementByTypeRRO> getBy_type() {
        return by_type;
    }

    public List<AchievementByMonthRRO> getBy_month() {
        return by_month;
    }

    public List<RewardAchievementInfoRRO> getInfo() {
        return info;
    }
}
