/*
 * Holds, unchanged after construction, the three texts OfferDisplayResolver picks. Any of them may
 * be null, because the resolver passes display and offer values through without checking them.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

/**
 * The texts an offer's details show.
 */
public final class OfferDisplay {
    private final String caption;
    private final String header;
    private final String body;

    public OfferDisplay(String caption, String header, String body) {
        this.caption = caption;
        this.header = header;
        this.body = body;
    }

    public String getCaption() {
        return caption;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }
}
