/*
 * Binds a text input or a consent switch to its form field and validates it. bindView tags the
 * view with the field key and wraps it in a Holder. The Holder reads the value, checks it against
 * the field's required flag and type, keeps the resulting message until the next validate, and
 * sets errors on the view itself.
 */
package no.dravanor.loyaltyapp.components.identity.forms;

import android.util.Patterns;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormField;
import no.dravanor.loyaltyapp.components.identity.R;

/**
 * A text field, or a consent switch; a required consent must be switched on.
 */
public final class InputField extends BaseFormField<TextView> {

    public InputField(FormInflater inflater) {
        super(inflater);
    }

    @Override
    public FieldView<TextView> bindView(TextView view, FormField<?> formField) {
        // The view is tagged with the field key, as FormInflater does for its spinners.
        view.setTag(formField.getKey());
        return new Holder(formField, view);
    }

    private final class Holder implements FieldView<TextView> {
        private final FormField<?> field;
        private final TextView view;
        private String message;

        Holder(FormField<?> field, TextView view) {
            this.field = field;
            this.view = view;
        }

        @Override
        public FormField<?> getField() {
            return field;
        }

        @Override
        public TextView getView() {
            return view;
        }

        @Override
        public Object getValue() {
            // A Switch is a CompoundButton, so a consent yields a Boolean; every other TextView
            // yields its trimmed text, e.g. " 12 " gives "12".
            if (view instanceof CompoundButton) {
                return ((CompoundButton) view).isChecked();
            }
            return view.getText().toString().trim();
        }

        @Override
        public boolean validate() {
            // The message is cleared first, so one from an earlier run never outlives a value that
            // is now valid.
            message = null;
            Object value = getValue();
            if (value instanceof Boolean) {
                if (field.isRequired() && !(Boolean) value) {
                    message = inflater.getContext().getString(R.string.error_consent_required);
                }
            } else if (((String) value).isEmpty()) {
                if (field.isRequired()) {
                    message = inflater.getContext().getString(R.string.error_field_required);
                }
            } else if (!isWellFormed((String) value)) {
                message = inflater.getContext().getString(R.string.error_field_invalid);
            }
            return message == null;
        }

        private boolean isWellFormed(String value) {
            if ("email".equals(field.getType())) {
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            }
            if ("msisdn".equals(field.getType())) {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                try {
                    // With no default region, only numbers written with a leading "+" and country
                    // code parse; anything else throws and counts as invalid.
                    return util.isValidNumber(util.parse(value, null));
                } catch (NumberParseException e) {
                    return false;
                }
            }
            // Types other than "email" and "msisdn" accept any non-empty text.
            return true;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void showError(String message) {
            view.setError(message);
        }

        @Override
        public void clearError() {
            view.setError(null);
        }
    }
}
