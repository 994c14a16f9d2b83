package no.dravanor.loyaltyapp.components.identity.forms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import no.dravanor.loyaltyapp.components.identity.ConsentDetails;
import no.dravanor.loyaltyapp.components.identity.FormField;
import no.dravanor.loyaltyapp.components.identity.api.rro.ProfilePersonalDetails;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.member_schema.MemberSchemaRRO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the consents form of the last loaded member for a member schema.
 */
public class ConsentRepository {
    private final List<FormField<?>> fields = new ArrayList<>();
    private UserRRO user;

    public void setUser(UserRRO user) {
        this.user = user;
    }

    /** Starts a new form: fields of an earlier fetch are dropped. */
    public void start() {
        fields.clear();
    }

    /**
     * One switch per consent of the schema, set to the member's status; an entry without a
     * "title" throws JSONException.
     */
    public ConsentDetails<ProfilePersonalDetails> fetch(MemberSchemaRRO schema) throws IOException, JSONException {
        for (Map.Entry<String, Object> consent : schema.getConsents().entrySet()) {
            JSONObject entry = new JSONObject((Map<?, ?>) consent.getValue());
            fields.add(new FormField<>(consent.getKey(), "consent", entry.getString("title"),
                    entry.optBoolean("required"), statusOf(consent.getKey())));
        }
        return new ConsentDetails<>(user.getProfile().getPersonalDetails(), new ArrayList<>(fields));
    }

    private boolean statusOf(String key) {
        Object consent = user.getConsents() == null ? null : user.getConsents().getConsents().get(key);
        return consent instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) consent).get("status"));
    }
}
