/*
 * Actions the dialog presenter can ask of the dialog view.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

public interface ConsentDialogView
{
	void showLoading();
	void confirmAndDismiss();
	void dismissAndNotify();
}
