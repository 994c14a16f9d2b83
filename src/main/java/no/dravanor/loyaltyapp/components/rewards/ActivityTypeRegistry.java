package no.dravanor.loyaltyapp.components.rewards;

import java.util.Arrays;
import java.util.List;

/**
 * The activity types the app knows: how points are earned (achievements) and spent
 * (transactions). A type the back end sends that is not listed here shows as unknown.
 */
public final class ActivityTypeRegistry {
    private static final List<AchievementType> ACHIEVEMENT_TYPES = Arrays.asList(
            new AchievementType("purchase", R.color.rewards_activity_purchase, R.string.rewards_activity_purchase, R.drawable.ic_rewards_activity_purchase),
            new AchievementType("visit", R.color.rewards_activity_visit, R.string.rewards_activity_visit, R.drawable.ic_rewards_activity_visit),
            new AchievementType("survey", R.color.rewards_activity_survey, R.string.rewards_activity_survey, R.drawable.ic_rewards_activity_survey));
    private static final List<TransactionType> TRANSACTION_TYPES = Arrays.asList(
            new TransactionType("reward", R.string.rewards_activity_reward, R.drawable.ic_rewards_activity_reward),
            new TransactionType("expiry", R.string.rewards_activity_expiry, R.drawable.ic_rewards_activity_expiry));

    private ActivityTypeRegistry() {
    }

    public static List<AchievementType> getAchievementTypes() {
        return ACHIEVEMENT_TYPES;
    }

    public static List<TransactionType> getTransactionTypes() {
        return TRANSACTION_TYPES;
    }
}
