/*
 * Builds an OfferDisplay field by field, each display text falling back to the offer's own text
 * when it is missing.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferDisplayRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

/**
 * Picks an offer's texts: its display texts, else its title (header) and description (body).
 */
public final class OfferDisplayResolver {
    public OfferDisplay resolve(OfferRRO offer) {
        OfferDisplayRRO display = offer.getDisplay();
        // The caption alone has no fallback and stays null when there are no display texts.
        String caption = display == null ? null : display.getCaption();
        String header = display == null || display.getHeader() == null ? offer.getTitle() : display.getHeader();
        // For example, a display whose body is null gives the offer's description as the body.
        String body = display == null || display.getBody() == null ? offer.getDescription() : display.getBody();
        return new OfferDisplay(caption, header, body);
    }
}
