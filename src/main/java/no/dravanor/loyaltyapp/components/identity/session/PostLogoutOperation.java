package no.dravanor.loyaltyapp.components.identity.session;

/**
 * Runs when the member logs out or the back end ends the session.
 */
public interface PostLogoutOperation {
    void execute();
}
