/*
 * Declares the e-mail submission calls of the magic-link screen and the event types
 * MagicLinkPresenter posts on the EventBus: MagicLinkSent with the address, LoginFailure with the
 * error, and the empty AccountNotFound.
 */
package no.dravanor.loyaltyapp.components.identity.login.magiclink;

public interface MagicLinkView {
    void submitEmail(String email);
    void sendMagicLink(String email);

    final class MagicLinkSent {
        private final String email;

        public MagicLinkSent(String email) {
            this.email = email;
        }

        public final String getEmail() {
            return email;
        }
    }

    final class LoginFailure {
        private final Throwable error;

        public LoginFailure(Throwable error) {
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }
    }

    final class AccountNotFound {
    }
}
