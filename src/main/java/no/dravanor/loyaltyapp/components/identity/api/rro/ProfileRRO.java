/*
 * Wraps the personal details; with no setter, the field is null unless Gson fills it.
 */
package no.dravanor.loyaltyapp.components.identity.api.rro;

public final class ProfileRRO {
    private ProfilePersonalDetails personalDetails;

    public ProfilePersonalDetails getPersonalDetails() {
        return personalDetails;
    }
}
