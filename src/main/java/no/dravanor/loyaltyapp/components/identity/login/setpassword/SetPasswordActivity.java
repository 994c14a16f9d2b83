/*
 * Screen where the user sets a new password from an e-mail link. onCreate builds the Dagger
 * component once and injects the activity, then inflates the layout, wires the submit and cancel
 * buttons and registers the presenter on the EventBus. submitForm gathers the e-mail and token
 * from the link or the intent extras, plus both password fields, and hands them to
 * SetPasswordPresenter. The presenter calls back through the SetPasswordView methods here to
 * toggle the button loader, show snackbars, open home or finish with a result.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import base.mvp.ui.activity.PresenterActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import common.app.ui.kit.util.uri.UriQuery;
import common.android.lib.core.view.util.ButtonLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.IdentityLayouts;
import no.dravanor.loyaltyapp.components.identity.IdentityStrings;
import no.dravanor.loyaltyapp.components.identity.IdentityViewIds;
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.LoginNavigator;
import no.dravanor.loyaltyapp.components.identity.di.ComponentHost;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;

public final class SetPasswordActivity extends PresenterActivity<SetPasswordView, SetPasswordPresenter> implements ComponentHost<SetPasswordComponent>, SetPasswordView {

    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap<Integer, View> viewCache;

    private SetPasswordComponent component;
    /**
     * Public so SetPasswordActivityInjector can assign it. cancel and finishSuccessfully throw
     * IllegalStateException while it is null.
     */
    public LauncherNavigator launcherNavigator;

    private final void bindListeners() {
        ((Button)findCachedView(IdentityViewIds.submitButton)).setOnClickListener(view -> submitForm());
        ((TextView)findCachedView(IdentityViewIds.cancelButton)).setOnClickListener(view -> this.presenter.onCancelClicked());
    }

    private final void injectComponent() {
        // Built once per activity instance; a repeated call only re-injects into the existing
        // component.
        if (this.component == null) {
            DaggerComponentBuilder.ComponentBuilder builder = DaggerComponentBuilder.builder();
            builder.identityModules(IdentityModules.from(getApplication()));
            builder.setPasswordModule(new SetPasswordModule(this));
            this.component = builder.build();
        }
        SetPasswordComponent setPasswordComponent = this.component;
        setPasswordComponent.inject(this);
    }

    // Email and token come from the link's query, else from the intent extras.
    private final void submitForm() {
        String email = null;
        Uri data = getIntent().getData();
        if (data != null) {
            Map<String, List<String>> params = UriQuery.parse(data);
            if (params != null) {
                List<String> list = params.get("email");
                if (list != null) {
                    // When the query repeats a parameter, only its first value is used; for
                    // example, ?email=a&email=b gives a.
                    email = list.get(0);
                }
            }
        }
        if (email == null) {
            email = getIntent().getStringExtra("email");
        }
        // Falling back to the empty string keeps the value non-null, so the presenter's isEmpty
        // check runs; an empty e-mail or token makes the presenter cancel the screen.
        if (email == null) {
            email = "";
        }
        String token = null;
        data = getIntent().getData();
        if (data != null) {
            Map<String, List<String>> params = UriQuery.parse(data);
            if (params != null) {
                List<String> list = params.get("token");
                if (list != null) {
                    token = list.get(0);
                }
            }
        }
        // Example: a link with only token=abc, plus an email extra on the intent, yields the
        // extra's address and the token abc.
        if (token == null) {
            token = getIntent().getStringExtra("token");
        }
        if (token == null) {
            token = "";
        }
        TextInputEditText textInputEditText = (TextInputEditText)findCachedView(IdentityViewIds.password);
        // String.valueOf turns a null text into the literal string null rather than failing.
        String password = String.valueOf(textInputEditText.getText());
        textInputEditText = (TextInputEditText)findCachedView(IdentityViewIds.repeatPassword);
        // No validation happens here; the presenter checks presence, matching and length.
        this.presenter.onSubmitClicked(password, String.valueOf(textInputEditText.getText()), email, token);
    }

    @Override
    public void navigateToHome() {
    LoginNavigator.openHome(this);
    }

    @Override
    public void hideLoading() {
        ButtonLoader.hide((Button)findCachedView(IdentityViewIds.submitButton));
    }

    @Override
    public void showError(String message) {
        // Failure messages come from getLocalizedMessage, which may be null; in that case nothing
        // is shown.
        if (message != null) {
            Snackbar.make((ScrollView)findCachedView(IdentityViewIds.scrollView), message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void cancel() {
        if (this.launcherNavigator != null) {
            this.launcherNavigator.navigateBack();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        throw new IllegalStateException("launcherNavigator has not been initialized");
    }

    @Override
    public void finishSuccessfully() {
        // Finishes with RESULT_OK; navigateToHome has opened home already.
        if (this.launcherNavigator != null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        throw new IllegalStateException("launcherNavigator has not been initialized");
    }

    @Override
    public SetPasswordPresenter createPresenter() {
        return this.component.setPasswordPresenter();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A null lookup is stored too, but get then returns null again, so the next call repeats
        // findViewById. Only views that were found are served from the cache.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void showLoading() {
        ButtonLoader.show((Button)findCachedView(IdentityViewIds.submitButton));
    }

    @Override
    public void showPasswordTooShort() {
        Snackbar.make((ScrollView)findCachedView(IdentityViewIds.scrollView), IdentityStrings.passwordTooShort, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showPasswordsDontMatch() {
        Snackbar.make((ScrollView)findCachedView(IdentityViewIds.scrollView), IdentityStrings.passwordsDontMatch, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public SetPasswordComponent getComponent() {
        // Null until onCreate has called injectComponent.
        return this.component;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The component must exist before the presenter is created.
        injectComponent();
        super.onCreate(bundle);
        // The layout must be set before bindListeners, because findCachedView looks views up in it
        // and every view it finds stays cached.
        setContentView(IdentityLayouts.setPassword);
        bindListeners();
        // Subscribes the presenter to SetPasswordFailure and LoginSucceeded events; onDestroy
        // unregisters it.
        this.presenter.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.unregister();
    }
}
