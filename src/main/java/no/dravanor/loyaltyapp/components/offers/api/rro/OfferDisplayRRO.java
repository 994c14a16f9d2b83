package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * The texts an offer is shown with; each may be missing.
 */
public final class OfferDisplayRRO {
    private String caption;
    private String header;
    private String body;
    private OfferActivationTextsRRO activation_texts;

    public String getCaption() {
        return caption;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public OfferActivationTextsRRO getActivationTexts() {
        return activation_texts;
    }
}
