package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * Points the member earned with one activity type.
 */
public final class AchievementByTypeRRO {
    private String type;
    private int total_amount_earned;

    public String getType() {
        return type;
    }

    public int getTotal_amount_earned() {
        return total_amount_earned;
    }
}
