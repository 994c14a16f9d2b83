package no.dravanor.loyaltyapp.components.identity.errors;

/**
 * An error to show: on a field, or on the whole screen.
 */
public final class ErrorMessage {
    public final ErrorType type;
    public final String field;
    public final int resId;

    public ErrorMessage(ErrorType type, String field, int resId) {
        this.type = type;
        this.field = field;
        this.resId = resId;
    }

    public enum ErrorType {
        FIELD_ERROR,
        GENERAL_ERROR
    }
}
