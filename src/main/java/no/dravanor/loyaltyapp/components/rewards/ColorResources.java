/*
 * Holds the rewards screens' colour resource ids as int constants, each equal to the R.color id it
 * is set from.
 */
package no.dravanor.loyaltyapp.components.rewards;

/**
 * Colour ids of the rewards screens.
 */
public final class ColorResources {
    public static final int progressTint = R.color.rewards_progress_tint;
    public static final int defaultColor = R.color.rewards_activity_default;
    public static final int positiveValueText = R.color.rewards_value_positive;
    public static final int negativeValueText = R.color.rewards_value_negative;
}
