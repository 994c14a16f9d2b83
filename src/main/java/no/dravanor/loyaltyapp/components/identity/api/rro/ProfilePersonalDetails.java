/*
 * Holds four strings that the constructor sets and the getters read; it has no setters.
 */
package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * The member's personal details; email or msisdn may be missing.
 */
public final class ProfilePersonalDetails {
    private String firstName;
    private String lastName;
    private String email;
    private String msisdn;

    /**
     * Stores the values as given, with no checks, so any of them may be null and its getter then
     * returns null.
     */
    public ProfilePersonalDetails(String firstName, String lastName, String email, String msisdn) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.msisdn = msisdn;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
