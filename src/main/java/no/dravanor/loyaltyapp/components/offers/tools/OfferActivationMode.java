package no.dravanor.loyaltyapp.components.offers.tools;

/**
 * How a member activates an offer: at once after confirming, with a code from an NFC tag, or with
 * a code from an NFC tag or a QR code.
 */
public enum OfferActivationMode {
    IMMEDIATE, NFC, NFC_AND_QR_CODE
}
