package no.dravanor.loyaltyapp.components.identity.model;

/**
 * A phone number: its dial prefix (e.g. "+48") and the national number.
 */
public final class Msisdn {
    private final String dialCode;
    private final String number;

    public Msisdn(String dialCode, String number) {
        this.dialCode = dialCode;
        this.number = number;
    }

    /** The number as dialled internationally, e.g. "+48500100200". */
    @Override
    public String toString() {
        return dialCode + number;
    }
}
