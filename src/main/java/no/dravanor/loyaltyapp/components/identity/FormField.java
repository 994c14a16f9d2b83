package no.dravanor.loyaltyapp.components.identity;

import java.util.Map;

/**
 * One field of a form built from the member schema: its key, type ("text", "email", "msisdn",
 * "password", "country" or "consent"), label, whether it is required, and its starting value.
 */
public final class FormField<T> {
    private final String key;
    private final String type;
    private final String label;
    private final boolean required;
    private final T value;

    public FormField(String key, String type, String label, boolean required, T value) {
        this.key = key;
        this.type = type;
        this.label = label;
        this.required = required;
        this.value = value;
    }

    /** A field from a schema entry ("type", "label" or "title", "required"). */
    public static <T> FormField<T> fromSchema(String key, Object entry, String defaultType, T value) {
        Map<?, ?> map = (Map<?, ?>) entry;
        Object type = map.get("type");
        Object label = map.containsKey("label") ? map.get("label") : map.get("title");
        return new FormField<>(key, type != null ? type.toString() : defaultType, label != null ? label.toString() : key,
                Boolean.TRUE.equals(map.get("required")), value);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public T getValue() {
        return value;
    }
}
