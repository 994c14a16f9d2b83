/*
 * Contract the consents presenter drives. On top of the loading/content/error and data views, it
 * adds showing the fetched form, a flagless loading call, field and general errors, a
 * missing-consent notice and a saved notice.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import j.a.a.a.d.LoggedInView;
import j.a.a.a.d.i.DataView;

import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;

public interface ConsentsView extends MvpLceView<ConsentDetails<ProfilePersonalDetails>>, LoggedInView, DataView<ConsentDetails<ProfilePersonalDetails>>
{
	void showDetails(ConsentDetails<ProfilePersonalDetails> details);

	void showLoading();

	void hideLoading();

	void showErrorMessage(String message);

	void showErrorResource(int resId);

	void showFieldError(String field, int resId);

	void showConsentMissing();

	void showSaved();
}
