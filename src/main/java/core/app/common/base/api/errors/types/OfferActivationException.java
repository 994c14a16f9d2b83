package core.app.common.base.api.errors.types;

/**
 * The back end refused to activate an offer because it no longer accepts the member's session.
 */
public final class OfferActivationException extends Exception {
    public OfferActivationException(Throwable cause) {
        super("offer activation refused: session rejected", cause);
    }
}
