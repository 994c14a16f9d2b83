/*
 * Copies string resource ids into constants: a title and subtitle each for SMS and e-mail
 * marketing, and two password errors.
 */
package no.dravanor.loyaltyapp.components.identity;

/**
 * Texts of the identity screens.
 */
public final class IdentityStrings {
    public static final int sms_marketing_title = R.string.sms_marketing_title;
    public static final int sms_marketing_subtitle = R.string.sms_marketing_subtitle;
    public static final int email_marketing_title = R.string.email_marketing_title;
    public static final int email_marketing_subtitle = R.string.email_marketing_subtitle;
    /**
     * Texts for a password shorter than the minimum and for two entries that differ.
     */
    public static final int passwordTooShort = R.string.password_too_short;
    public static final int passwordsDontMatch = R.string.passwords_dont_match;

    private IdentityStrings() {
    }
}
