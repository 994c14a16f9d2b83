/*
 * Builds a registration form from the member schema fetched at start, submits its values to the
 * identity manager and maps the answer to an activity result. Schema fields become text fields,
 * prefilled from the intent extra with the same key. For example, a schema field "email" takes
 * EXTRA_EMAIL. Consents become unchecked consent fields. The submit button stays disabled until
 * the form exists, because submit reads it. A 201 with a token starts a session and then returns
 * RESULT_REGISTERED. Any other successful answer returns RESULT_LOGIN_WITH_LINK. Failures keep the
 * member on the form with field errors or toasts.
 */
package no.dravanor.loyaltyapp.components.identity.registration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.tracking.events.AccountEvents;
import common.android.lib.core.view.util.ButtonLoader;
import common.android.lib.core.view.util.NavigationHelper;
import no.dravanor.loyaltyapp.app.oauth.OAuthToken;
import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormField;
import no.dravanor.loyaltyapp.components.identity.FormSubmission;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerComponentBuilder;
import no.dravanor.loyaltyapp.components.identity.di.component.SetPasswordComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.errors.ApiError;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorMessage;
import no.dravanor.loyaltyapp.components.identity.login.TermsAndConditionsActivity;
import no.dravanor.loyaltyapp.components.identity.session.Session;

import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers a member with the form of the member schema, starting from the e-mail or msisdn typed
 * on the login screen. Ends with result 3 (registered and logged in) or 5 (log in with the link
 * the back end e-mailed); cancelled otherwise.
 */
public class RegistrationActivity extends AppCompatActivity {
    /**
     * The key values match schema field names: showForm prefills each field from the extra whose
     * key equals the field's key.
     */
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_MSISDN = "msisdn";
    public static final int RESULT_REGISTERED = 3;
    public static final int RESULT_LOGIN_WITH_LINK = 5;

    private SetPasswordComponent component;
    private AccountEvents analytics;
    private FormSubmission form;
    private Button submitButton;
    /**
     * Holds the schema load first and the registration request after submit, and onDestroy cancels
     * whichever is held.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = DaggerComponentBuilder.builder()
                .identityModules(IdentityModules.from(getApplication()))
                .setPasswordModule(new SetPasswordModule(this))
                .build();
        analytics = component.config().getAnalytics();
        setContentView(R.layout.activity_registration);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(v -> submit());
        // Enabled in showForm once the form exists, so submit never runs with a null form.
        submitButton.setEnabled(false);
        findViewById(R.id.loyalty_terms).setOnClickListener(v -> startActivity(new Intent(this, TermsAndConditionsActivity.class)));
        // Without the schema there is no form, so a failure shows a toast and closes the screen.
        // The result is then left as cancelled.
        subscription = component.identityManager().getMemberSchema()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showForm, error -> {
                    NavigationHelper.showMessage(this, R.string.loyalty_network_error, Toast.LENGTH_LONG);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    private void showForm(MemberSchemaRRO schema) {
        List<FormField<?>> fields = new ArrayList<>();
        for (Map.Entry<String, Object> field : schema.getFields().entrySet()) {
            // The default value is the intent extra with the field's own key, or null when the
            // caller did not pass one.
            fields.add(FormField.fromSchema(field.getKey(), field.getValue(), "text", getIntent().getStringExtra(field.getKey())));
        }
        for (Map.Entry<String, Object> consent : schema.getConsents().entrySet()) {
            // Consents always start unchecked, whatever the intent carries.
            fields.add(FormField.fromSchema(consent.getKey(), consent.getValue(), "consent", false));
        }
        form = component.formInflater().inflate(fields, findViewById(R.id.formContainer));
        submitButton.setEnabled(true);
    }

    private void submit() {
        // Errors are cleared and the form validated again on every tap. Only the field that
        // getErrorField returns shows its message.
        form.clearErrors();
        form.validate();
        if (!form.isValid()) {
            analytics.registrationInvalidForm();
            FieldView<?> field = form.getErrorField();
            field.showError(field.getMessage());
            return;
        }
        ButtonLoader.show(submitButton);
        // This assignment replaces the schema subscription, so onDestroy now cancels this request.
        // A thrown error has no response, so onFailed shows a network error.
        subscription = component.identityManager().register(form.getValues())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRegistered, error -> onFailed(null));
    }

    private void onRegistered(Response<OAuthToken> response) {
        // A 201 with a token body means the member is registered. A 201 without a body, or any
        // other 2xx answer, means the back end e-mailed a login link instead.
        if (response.code() == 201 && response.body() != null) {
            Session session = response.body().toSession();
            // The result is set and the activity finished only in the callback, once the session
            // has started.
            component.loginInteractor().startSession(session, () -> {
                analytics.registrationSuccess(session.getMemberId());
                setResult(RESULT_REGISTERED);
                finish();
            });
        } else if (response.isSuccessful()) {
            setResult(RESULT_LOGIN_WITH_LINK);
            finish();
        } else {
            onFailed(response);
        }
    }

    /** Shows the refused fields of the answer, or a network error without one. */
    private void onFailed(Response<OAuthToken> response) {
        // The loader is hidden and the failure logged on every failure path, including the network
        // case.
        ButtonLoader.hide(submitButton);
        analytics.registrationFailed();
        if (response == null) {
            NavigationHelper.showMessage(this, R.string.loyalty_network_error, Toast.LENGTH_LONG);
            return;
        }
        String body;
        try {
            // An error body that cannot be read is replaced by an empty string, which is still
            // passed to the parser.
            body = response.errorBody().string();
        } catch (IOException e) {
            body = "";
        }
        for (ErrorMessage message : component.errorConverter().convert(ApiError.parse(body))) {
            // An error without a field, or naming a field the form lacks, becomes a long toast
            // instead of a field error.
            FieldView<?> field = message.field == null ? null : form.find(message.field);
            if (field != null) {
                field.showError(getString(message.resId));
            } else {
                NavigationHelper.showMessage(this, message.resId, Toast.LENGTH_LONG);
            }
        }
    }
}
