package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import java.text.ParseException;
import java.util.Calendar;

import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;

/**
 * Expiry of purchased rewards.
 */
public final class RewardDateUtils {
    private RewardDateUtils() {
    }

    /** True once the last day of the reward (its expires_at) is over. */
    public static boolean isExpired(PurchasedRewardRRO reward) {
        if (reward.getExpires_at() == null) {
            return false;
        }
        try {
            Calendar end = Calendar.getInstance();
            end.setTime(DateFormatUtils.parse(reward.getExpires_at()));
            end.add(Calendar.DAY_OF_MONTH, 1);
            return !Calendar.getInstance().before(end);
        } catch (ParseException e) {
            return false;
        }
    }
}
