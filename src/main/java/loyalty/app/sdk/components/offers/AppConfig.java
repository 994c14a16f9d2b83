package loyalty.app.sdk.components.offers;

import no.dravanor.loyaltyapp.components.offers.tools.OfferActivationMode;

/**
 * The offers module's settings as the offer details screen reads them.
 */
public interface AppConfig {
    /** How a member activates an offer: at once, or with a code from an NFC tag (or a QR code). */
    OfferActivationMode getOfferActivationMode();
}
