package no.dravanor.loyaltyapp.components.rewards;

/**
 * A kind of activity that earns points: the type name the back end sends, and its colour, name
 * and icon.
 */
public final class AchievementType {
    private final String type;
    private final int colorRes;
    private final int nameRes;
    private final int iconRes;

    public AchievementType(String type, int colorRes, int nameRes, int iconRes) {
        this.type = type;
        this.colorRes = colorRes;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public String getType() {
        return type;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
