/*
 * Turns a list of form fields into Android views inside a container and collects their bound
 * FieldViews into a FormSubmission. The constructor gathers the country choices from the
 * configured msisdn formats once. inflate then picks a spinner, a switch or a text input for each
 * field by its type, binds it through CountrySpinnerField or InputField, and adds it to the
 * container in list order.
 */
package no.dravanor.loyaltyapp.components.identity.forms;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormField;
import no.dravanor.loyaltyapp.components.identity.FormSubmission;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.adapter.CountryResourceAdapter;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;
import no.dravanor.loyaltyapp.components.identity.msisdn.MsisdnFormat;

/**
 * Makes a view for each form field (tagged with the field's key) and binds them into one form.
 */
public class FormInflater {
    private final Context context;
    /**
     * Country choices for every country spinner: one per configured msisdn format, in the same
     * order, so the index found for the default code matches the adapter's positions.
     */
    private final List<CountryResource> countries = new ArrayList<>();
    private final String defaultCountryCode;

    public FormInflater(Context context, IdentityClient config) {
        this.context = context;
        for (MsisdnFormat format : config.getMsisdnFormats()) {
            countries.add(format.getCountryResource());
        }
        this.defaultCountryCode = config.getDefaultCountryCode();
    }

    public Context getContext() {
        return context;
    }

    /** Adds the fields' views to the container, in order. */
    public FormSubmission inflate(List<FormField<?>> fields, ViewGroup container) {
        List<FieldView<?>> views = new ArrayList<>();
        for (FormField<?> field : fields) {
            FieldView<?> fieldView;
            if ("country".equals(field.getType())) {
                Spinner spinner = new Spinner(context);
                spinner.setTag(field.getKey());
                CountryResourceAdapter adapter = new CountryResourceAdapter(context, countries,
                        R.layout.loyalty_spinner_item, R.layout.loyalty_spinner_dropdown_item);
                // The spinner starts at the position of the default country code in countries, as
                // CountryResource.indexOf finds it.
                fieldView = new CountrySpinnerField(this, adapter, CountryResource.indexOf(defaultCountryCode, countries)).bindView(spinner, field);
            } else if ("consent".equals(field.getType())) {
                Switch consent = new Switch(context);
                consent.setText(field.getLabel());
                // Only a value that is Boolean.TRUE checks the switch; null or any other value
                // leaves it off.
                consent.setChecked(Boolean.TRUE.equals(field.getValue()));
                fieldView = new InputField(this).bindView(consent, field);
            } else {
                EditText input = new EditText(context);
                input.setHint(field.getLabel());
                input.setInputType(inputType(field.getType()));
                // A null value leaves the input empty; any other value shows its toString, e.g. an
                // Integer 42 shows "42".
                if (field.getValue() != null) {
                    input.setText(field.getValue().toString());
                }
                fieldView = new InputField(this).bindView(input, field);
            }
            View view = fieldView.getView();
            // Each view fills the container's width and wraps its content's height; the FieldViews
            // keep the order of fields, and FormSubmission receives them in that order.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(fieldView);
        }
        return new FormSubmission(views);
    }

    /**
     * Maps a field type to an EditText input type; any type other than the three listed, such as
     * "name", gets plain text. The type must be non-null, since a String switch on null throws
     * NullPointerException.
     */
    private static int inputType(String type) {
        switch (type) {
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "msisdn":
                return InputType.TYPE_CLASS_PHONE;
            case "password":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
