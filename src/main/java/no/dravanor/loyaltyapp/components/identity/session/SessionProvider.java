package no.dravanor.loyaltyapp.components.identity.session;

/**
 * Holds the session of the member who is logged in, across app starts.
 */
public interface SessionProvider {

    /**
     * Null when nobody is logged in.
     */
    Session getSession();

    void storeSession(Session session);

    void clearSession();
}
