package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * One offer as the back end sends it: {"offer": {...}}.
 */
public final class OfferContainerRRO {
    private OfferRRO offer;

    public OfferRRO getOffer() {
        return offer;
    }
}
