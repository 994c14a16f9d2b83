package no.dravanor.loyaltyapp.components.identity.login.link;

import java.util.HashSet;
import java.util.Set;

import no.dravanor.loyaltyapp.components.identity.login.PasswordWatcher;

/**
 * Asks for a login link for an e-mail, telling whether one was already sent to it since the app
 * started.
 */
public final class MagicLinkRequester {
    private static final Set<String> SENT = new HashSet<>();

    private final String email;

    private MagicLinkRequester(String email) {
        this.email = email;
    }

    public static MagicLinkRequester create(String email) {
        return new MagicLinkRequester(email);
    }

    /** Records that a link went out to the e-mail. */
    public static synchronized void markSent(String email) {
        SENT.add(email.toLowerCase());
    }

    public void attachTo(PasswordWatcher.MagicLinkListener listener) {
        boolean alreadySent;
        synchronized (MagicLinkRequester.class) {
            alreadySent = SENT.contains(email.toLowerCase());
        }
        listener.onMagicLinkRequested(email, alreadySent);
    }
}
