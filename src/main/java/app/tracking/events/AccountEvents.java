package app.tracking.events;

/**
 * Provides helpers for tracking login, registration, profile, consent and interests events.
 */
public interface AccountEvents extends TrackingEvents {
    /**
     * Should be called when login reports that the user exists; sent as login:user_exists.
     */
    void loginUserExists();

    void loginFailed();

    /**
     * Should be called when login reports that the user is missing; sent as login:user_missing.
     */
    void loginUserMissing();

    /**
     * Should be called when login form is opened
     */
    void openLogin();

    /**
     * Should be called when user successfully logs into an account
     *
     * @param memberId  Member-id
     */
    void loginSuccess(int memberId);

    /**
     * Should be called when user skips registration
     */
    void loginSkipped();

    /**
     * Should be called when user opens the account profile
     */
    void openProfile();

    /**
     * Should be called when user submits invalid new-user form
     */
    void registrationInvalidForm();

    /**
     * Should be called when user successfully changes ones profile
     */
    void profileUpdated();

    /**
     * Should be called when registration fails
     */
    void registrationFailed();

    /**
     * Should be called when user successfully creates account
     *
     * @param memberId  Member-id
     */
    void registrationSuccess(int memberId);

    /**
     * Should be called when user opens the member card
     */
    void openMemberCard();

    /**
     * Should be called when user logs out of an account
     */
    void profileLogout();

    /**
     * Should be called when user opens the consents screen
     */
    void openConsentsScreen();

    /**
     * Should be called when updating consents fails.
     */
    void consentsFailed();

    /**
     * Should be called when user successfully updates their consents
     */
    void consentsSuccess();

    /**
     * Should be called when terms link is opened
     */
    void openTerms();

    /**
     * Should be called when user opens the interests screen.
     */
    void openInterests();
}
