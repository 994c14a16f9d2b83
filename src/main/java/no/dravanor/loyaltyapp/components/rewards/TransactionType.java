package no.dravanor.loyaltyapp.components.rewards;

/**
 * A kind of activity that spends or removes points: the type name the back end sends, and its
 * name and icon.
 */
public final class TransactionType {
    private final String type;
    private final int nameRes;
    private final int iconRes;

    public TransactionType(String type, int nameRes, int iconRes) {
        this.type = type;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public String getType() {
        return type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
