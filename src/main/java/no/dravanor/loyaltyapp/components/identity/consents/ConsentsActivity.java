/*
 * Loads the member's consent form through ConsentsPresenter, which calls back into this
 * ConsentsView, and inflates it with FormInflater into the form container. The submit button hands
 * the inflated FormSubmission to the presenter. SMS or e-mail marketing toggles whose phone number
 * or e-mail is missing get a listener that opens ConsentDialogFragment. The dialog's outcome
 * returns through ConsentDialogListener and either reloads the form or switches the toggle off
 * again. The presenter is attached only from onStart to onStop.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.android.lib.core.view.util.NavigationHelper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormSubmission;
import no.dravanor.loyaltyapp.components.identity.LoginNavigator;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogFragment;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogListener;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.forms.FormInflater;

/**
 * The member's consents, to switch on or off and save. Switching on SMS or e-mail marketing
 * without a phone number or e-mail asks for it in a ConsentDialogFragment first.
 */
public class ConsentsActivity extends AppCompatActivity implements ConsentsView, ConsentDialogListener {
    private ConsentsPresenter presenter;
    private FormInflater formInflater;
    private NavigationDelegate navigationDelegate;
    private ViewGroup formContainer;
    private View progress;
    private FormSubmission form;
    /**
     * Kept from the last showDetails so that needsProperty can check the member's current phone
     * number and e-mail.
     */
    private ConsentDetails<ProfilePersonalDetails> details;
    /**
     * Key of the consent whose dialog was opened last; onCancelled unchecks that toggle. It is
     * never cleared.
     */
    private String pendingConsent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetPasswordComponent component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        presenter = component.consentsPresenter();
        formInflater = component.formInflater();
        navigationDelegate = component.navigationDelegate();
        // Set before the findViewById calls below, which look up views of this layout.
        navigationDelegate.setContentLayout(R.layout.activity_consents);
        navigationDelegate.setToolbarId(R.id.toolbar);
        formContainer = findViewById(R.id.formContainer);
        progress = findViewById(R.id.progress);
        // Clicks before the first form is inflated do nothing.
        findViewById(R.id.submitButton).setOnClickListener(v -> {
            if (form != null) {
                presenter.handleResult(form);
            }
        });
        component.config().getAnalytics().openConsentsScreen();
    }

    /** The presenter hears the loader and updater only while the screen shows. */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Loads only while no form has been shown, so a return from the background keeps the form
        // and its unsaved toggles.
        if (form == null) {
            loadData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
    }

    @Override
    protected void onStop() {
        presenter.detachView(false);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The refresh flag is ignored; every load goes through presenter.selectConsent with null.
        presenter.selectConsent(null);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showLoading();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        formContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        progress.setVisibility(View.GONE);
        formContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Unlike showContent, this leaves the form container as it is.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // The throwable is not shown; the form comes back with a generic message.
        showContent();
        NavigationHelper.showMessage(this, R.string.loyalty_error_generic, Toast.LENGTH_LONG);
    }

    @Override
    public void setData(ConsentDetails<ProfilePersonalDetails> data) {
        showDetails(data);
    }

    @Override
    public void showData(ConsentDetails<ProfilePersonalDetails> data, boolean animated) {
        showDetails(data);
    }

    @Override
    public void navigateToLogin() {
        LoginNavigator.navigate(this);
        finish();
    }

    @Override
    public void showDetails(ConsentDetails<ProfilePersonalDetails> details) {
        // Stored before inflating because the toggle listeners call needsProperty, which reads it.
        // Each call drops the old field views and replaces the old form.
        this.details = details;
        formContainer.removeAllViews();
        form = formInflater.inflate(details.getFields(), formContainer);
        // The loop index is the field's position in the form and is passed to the dialog as its
        // page.
        for (int page = 0; page < form.getFields().size(); page++) {
            FieldView<?> field = form.getFields().get(page);
            String key = field.getField().getKey();
            // Only toggles that lack their property when the form is built get a listener. The
            // check is repeated on each change because details may have been replaced since then.
            if (field.getView() instanceof CompoundButton && needsProperty(key)) {
                int consentPage = page;
                ((CompoundButton) field.getView()).setOnCheckedChangeListener((button, checked) -> {
                    // Switching a toggle off does nothing here, including the setChecked(false)
                    // from onCancelled.
                    if (checked && needsProperty(key)) {
                        pendingConsent = key;
                        ConsentDialogFragment.newInstance(key, consentPage, this).show(getSupportFragmentManager(), "consent_dialog");
                    }
                });
            }
        }
    }

    /** SMS marketing needs the member's phone number, e-mail marketing their e-mail. */
    private boolean needsProperty(String key) {
        ProfilePersonalDetails personal = details.getDetails();
        // && binds tighter than ||, so each key is paired with its own property. "sms_marketing"
        // with an empty msisdn gives true, and "email_marketing" with an e-mail set gives false.
        // Any other key gives false, and null personal details make both marketing keys true.
        return "sms_marketing".equals(key) && (personal == null || TextUtils.isEmpty(personal.getMsisdn()))
                || "email_marketing".equals(key) && (personal == null || TextUtils.isEmpty(personal.getEmail()));
    }

    @Override
    public void showErrorMessage(String message) {
        NavigationHelper.showMessage(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showErrorResource(int resId) {
        NavigationHelper.showMessage(this, resId, Toast.LENGTH_LONG);
    }

    @Override
    public void showFieldError(String field, int resId) {
        // A field the form does not have, or no form at all, falls back to a toast of the same
        // message.
        FieldView<?> view = form == null ? null : form.find(field);
        if (view != null) {
            view.showError(getString(resId));
        } else {
            showErrorResource(resId);
        }
    }

    @Override
    public void showConsentMissing() {
        showContent();
        NavigationHelper.showMessage(this, R.string.consent_missing, Toast.LENGTH_LONG);
    }

    @Override
    public void showSaved() {
        showContent();
        NavigationHelper.showMessage(this, R.string.consents_saved, Toast.LENGTH_SHORT);
    }

    /** The consent was saved with its property: show what the back end now holds. */
    @Override
    public void onConsentConfirmed(String consent, int page) {
        // The reload replaces the form, so the toggle shows the saved state; consent and page are
        // not used.
        loadData(false);
    }

    /** The member gave no property: the consent stays off. */
    @Override
    public void onCancelled() {
        // Relies on form being set, which holds because pendingConsent is only set from a listener
        // on an inflated form.
        FieldView<?> field = pendingConsent == null ? null : form.find(pendingConsent);
        if (field != null) {
            ((CompoundButton) field.getView()).setChecked(false);
        }
    }

    /** Saving failed: show what the back end holds. */
    @Override
    public void onSaved() {
        // A failed save may have left the toggle on while the back end holds it off; reloading
        // brings the form back in line.
        loadData(false);
    }
}
