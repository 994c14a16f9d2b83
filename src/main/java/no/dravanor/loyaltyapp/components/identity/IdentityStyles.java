/*
 * Holds the consent dialog's theme style id as a constant.
 */
package no.dravanor.loyaltyapp.components.identity;

public final class IdentityStyles {
    public static final int ConsentDialogTheme = R.style.ConsentDialogTheme;

    private IdentityStyles() {
    }
}
