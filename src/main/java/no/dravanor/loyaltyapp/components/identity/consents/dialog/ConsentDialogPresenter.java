/*
 * Dialog presenter contract: attach a view, detach it, save a consent property.
 */
package no.dravanor.loyaltyapp.components.identity.consents.dialog;

public interface ConsentDialogPresenter
{
	void attach(ConsentDialogView view);
	void detach();
	void saveConsent(String consent, String property);
}
