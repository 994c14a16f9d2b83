/*
 * Maps each ApiError to one ErrorMessage in the set's iteration order. ApiError.parse returns a
 * LinkedHashSet, which keeps the order of the error body.
 */
package no.dravanor.loyaltyapp.components.identity.errors;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Turns the back end's errors into messages to show.
 */
public class ErrorConverter {

    public Iterable<ErrorMessage> convert(Set<ApiError> errors) {
        List<ErrorMessage> messages = new ArrayList<>();
        for (ApiError error : errors) {
            // A field error needs its field: "field_error" on "email" with code "exists" becomes a
            // FIELD_ERROR on "email" with error_account_exists. A field error without a field
            // falls to the general branch.
            if ("field_error".equals(error.getType()) && error.getField() != null) {
                messages.add(new ErrorMessage(ErrorMessage.ErrorType.FIELD_ERROR, error.getField(), fieldMessage(error.getCode())));
            } else {
                messages.add(new ErrorMessage(ErrorMessage.ErrorType.GENERAL_ERROR, error.getField(),
                        "network".equals(error.getType()) ? R.string.loyalty_network_error : R.string.loyalty_error_generic));
            }
        }
        return messages;
    }

    private int fieldMessage(String code) {
        if ("required".equals(code)) {
            return R.string.error_field_required;
        }
        if ("missing_property".equals(code)) {
            return R.string.error_consent_property_missing;
        }
        if ("exists".equals(code)) {
            return R.string.error_account_exists;
        }
        // Any other code, null included, reads as invalid.
        return R.string.error_field_invalid;
    }
}
