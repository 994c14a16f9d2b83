package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.components.identity.session.Session;

/**
 * Runs after a member logged in, and at start when a session was stored.
 */
public interface PostAuthenticationOperation {
    void execute(Session session);
}
