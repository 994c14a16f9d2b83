package no.dravanor.loyaltyapp.components.identity.errors;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An error the back end reports: its type ("field_error" names a field), the field and a code
 * such as "required" or "invalid".
 */
public final class ApiError {
    private final String type;
    private final String field;
    private final String code;

    public ApiError(String type, String field, String code) {
        this.type = type;
        this.field = field;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getField() {
        return field;
    }

    public String getCode() {
        return code;
    }

    /** The errors of an error body {"errors": [...]}; none when it has no list. */
    public static Set<ApiError> parse(String body) {
        Body parsed = new Gson().fromJson(body, Body.class);
        return parsed == null || parsed.errors == null ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(parsed.errors));
    }

    private static final class Body {
        @SerializedName("errors")
        ApiError[] errors;
    }
}
