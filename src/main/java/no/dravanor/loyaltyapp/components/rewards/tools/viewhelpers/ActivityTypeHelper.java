package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import android.content.Context;

import no.dravanor.loyaltyapp.components.rewards.AchievementType;
import no.dravanor.loyaltyapp.components.rewards.ActivityTypeRegistry;
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables;

/**
 * Looks up the ways to earn points by the type name the API sends.
 */
public final class ActivityTypeHelper {
    private ActivityTypeHelper() {
    }

    /** The type's icon, drawn in the type's colour; the default icon for an unknown type. */
    public static int getActivityTypeIcon(Context context, String type) {
        AchievementType found = find(type);
        return found == null ? RewardsDrawables.defaultIcon : found.getIconRes();
    }

    public static String getActivityTypeName(Context context, String type) {
        AchievementType found = find(type);
        return found == null ? type : context.getString(found.getNameRes());
    }

    private static AchievementType find(String type) {
        for (AchievementType achievementType : ActivityTypeRegistry.getAchievementTypes()) {
            if (achievementType.getType().equals(type)) {
                return achievementType;
            }
        }
        return null;
    }
}
