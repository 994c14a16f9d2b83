package no.dravanor.loyaltyapp.components.identity.session;

import java.io.IOException;

/**
 * Renews the session's access token with its refresh token when the back end rejects the token.
 */
public interface AccountProvider {

    /**
     * Asks the back end for a new access token, stores the renewed session and returns it.
     * Throws when there is no session or the back end refuses the refresh token.
     */
    Session refreshSession() throws IOException;
}
