/*
 * Copies view ids from R.id into constants: the submit, save and cancel buttons, the two consent
 * icons, the progress bar and loading group, the title and subtitle texts, a property input, both
 * password inputs and the scroll view.
 */
package no.dravanor.loyaltyapp.components.identity;

/**
 * View ids of the identity layouts.
 */
public final class IdentityViewIds {
    public static final int submitButton = R.id.submitButton;
    public static final int firstIcon = R.id.firstIcon;
    public static final int secondIcon = R.id.secondIcon;
    public static final int progressBar = R.id.progressBar;
    public static final int loadingViewsGroup = R.id.loadingViewsGroup;
    public static final int titleTV = R.id.titleTV;
    public static final int subtitleTV = R.id.subtitleTV;
    public static final int saveButton = R.id.saveButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int propertyET = R.id.propertyET;
    public static final int password = R.id.password;
    public static final int repeatPassword = R.id.repeatPassword;
    public static final int scrollView = R.id.scrollView;

    private IdentityViewIds() {
    }
}
