/*
 * Holds the consents fragment, consent dialog and set-password layout ids as constants; the class
 * cannot be instantiated.
 */
package no.dravanor.loyaltyapp.components.identity;

/**
 * Layouts of the identity screens.
 */
public final class IdentityLayouts {
    public static final int fragment_consents = R.layout.fragment_consents;
    public static final int dialog_consent = R.layout.dialog_consent;
    public static final int setPassword = R.layout.activity_set_password;

    private IdentityLayouts() {
    }
}
