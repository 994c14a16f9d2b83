package no.dravanor.loyaltyapp.components.rewards.api.rro;

/**
 * One point activity: its type, the points it earned (positive) or spent (negative) and its date (yyyy-MM-dd).
 */
public final class TransactionRRO {
    private String type;
    private int amount;
    private String date;

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
