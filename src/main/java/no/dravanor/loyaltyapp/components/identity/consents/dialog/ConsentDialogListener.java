/*
 * Reports the consent dialog's outcome: confirmed with a key and page, cancelled, or saved.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

public interface ConsentDialogListener
{
	void onConsentConfirmed(String consent, int page);
	void onCancelled();
	void onSaved();
}
