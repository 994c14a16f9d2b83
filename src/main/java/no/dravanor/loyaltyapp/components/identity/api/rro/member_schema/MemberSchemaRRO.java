package no.dravanor.loyaltyapp.components.identity.api.rro.member_schema;

import java.util.LinkedHashMap;

/**
 * What the back end keeps about a member: the profile fields by key (each with "type", "label"
 * and "required") and the consents by key (each with "title" and "required").
 */
public final class MemberSchemaRRO {
    private LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
    private LinkedHashMap<String, Object> consents = new LinkedHashMap<>();

    public LinkedHashMap<String, Object> getFields() {
        return fields;
    }

    public LinkedHashMap<String, Object> getConsents() {
        return consents;
    }

    public void setConsents(LinkedHashMap<String, Object> consents) {
        this.consents = consents;
    }
}
