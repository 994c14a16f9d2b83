package no.dravanor.loyaltyapp.components.identity.api.rro;

import java.util.HashMap;

/**
 * The member's consents by key (each an object with a Boolean "status" and its "title"), and
 * whether the member still has to accept the current consents.
 */
public final class UserConsentsRRO {
    private HashMap<String, Object> consents = new HashMap<>();
    private boolean acceptanceRequired;

    public HashMap<String, Object> getConsents() {
        return consents;
    }

    public boolean isAcceptanceRequired() {
        return acceptanceRequired;
    }
}
