package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * An offer's own activation texts; each may be missing.
 */
public final class OfferActivationTextsRRO {
    private String description;
    private String button;
    private String modal;

    /** Shown as the offer's usage text. */
    public String getDescription() {
        return description;
    }

    /** The activate button's text. */
    public String getButton() {
        return button;
    }

    /** The activation dialog's message. */
    public String getModal() {
        return modal;
    }
}
