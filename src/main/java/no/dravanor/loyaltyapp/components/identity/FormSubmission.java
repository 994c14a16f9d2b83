package no.dravanor.loyaltyapp.components.identity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a form as the member filled them in.
 */
public final class FormSubmission {
    private final List<FieldView<?>> fields;
    private FieldView<?> errorField;

    public FormSubmission(List<FieldView<?>> fields) {
        this.fields = fields;
    }

    public List<FieldView<?>> getFields() {
        return fields;
    }

    /** The field with this key, or null. */
    public FieldView<?> find(String key) {
        for (FieldView<?> field : fields) {
            if (field.getField().getKey().equals(key)) {
                return field;
            }
        }
        return null;
    }

    /** Checks every field and remembers the first that fails. */
    public void validate() {
        errorField = null;
        for (FieldView<?> field : fields) {
            if (!field.validate() && errorField == null) {
                errorField = field;
            }
        }
    }

    /** Removes the errors shown on the fields. */
    public void clearErrors() {
        for (FieldView<?> field : fields) {
            field.clearError();
        }
    }

    public boolean isValid() {
        return errorField == null;
    }

    /** The first field that failed the last validate, or null. */
    public FieldView<?> getErrorField() {
        return errorField;
    }

    /** Each value by key; consents go together under "consents" as {"status": Boolean}. */
    public Map<String, Object> getValues() {
        Map<String, Object> values = new LinkedHashMap<>();
        Map<String, Object> consents = new LinkedHashMap<>();
        for (FieldView<?> field : fields) {
            if ("consent".equals(field.getField().getType())) {
                Map<String, Object> consent = new HashMap<>();
                consent.put("status", field.getValue());
                consents.put(field.getField().getKey(), consent);
            } else {
                values.put(field.getField().getKey(), field.getValue());
            }
        }
        if (!consents.isEmpty()) {
            values.put("consents", consents);
        }
        return values;
    }
}
