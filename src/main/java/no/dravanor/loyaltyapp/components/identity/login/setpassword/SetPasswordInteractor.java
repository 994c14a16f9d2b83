/*
 * Contract for setting a password with an e-mail and token; failures are reported as
 * SetPasswordFailure events carrying the error.
 */
package no.dravanor.loyaltyapp.components.identity.login.setpassword;

public interface SetPasswordInteractor {
    void setPassword(String email, String password, String token);

    final class SetPasswordFailure {
        private final Throwable error;

        public SetPasswordFailure(Throwable error) {
            this.error = error;
        }

        public final Throwable getError() {
            return this.error;
        }
    }
}
