package no.dravanor.loyaltyapp.components.identity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;

/**
 * The consents form of a member: the consent fields and the member's details they concern.
 */
public final class ConsentDetails<T> {
    private final T details;
    private final List<FormField<?>> fields;

    public ConsentDetails(T details, List<FormField<?>> fields) {
        this.details = details;
        this.fields = fields;
    }

    public T getDetails() {
        return details;
    }

    public List<FormField<?>> getFields() {
        return fields;
    }

    /** The profile update that saves the form's consents. */
    public HashMap<String, Object> toPayload(FormSubmission form) {
        return new HashMap<>(form.getValues());
    }

    /** Writes the form's consent statuses into the member's consents. */
    @SuppressWarnings("unchecked")
    public void submit(FormSubmission form, UserConsentsRRO consents) {
        Object submitted = form.getValues().get("consents");
        if (submitted != null) {
            consents.getConsents().putAll((Map<String, Object>) submitted);
        }
    }
}
