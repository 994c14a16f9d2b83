package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * Points the member earned in one month (yyyy-MM).
 */
public final class AchievementByMonthRRO {
    private String month;
    private int points;

    public String getMonth() {
        return month;
    }

    public int getPoints() {
        return points;
    }
}
