/*
 * Holds the tint colour resource ids of the two consent icons as constants.
 */
package no.dravanor.loyaltyapp.components.identity;

public final class IdentityColors {
    public static final int firstIconTint = R.color.consents_first_icon_tint;
    public static final int secondIconTint = R.color.consents_second_icon_tint;

    private IdentityColors() {
    }
}
