/*
 * Sends account, login, registration, consent and profile events to the AnalyticsTracker given at
 * construction, each under a fixed event name. Most methods only call trackEvent. The login and
 * registration success paths also call clearParams and then setParams with a member_id from
 * buildMemberParams, and profileLogout calls clearParams after its event, so the order of tracker
 * calls within these methods matters.
 */
package app.tracking.impl;

import app.tracking.events.AccountEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class AccountEventsImpl implements AccountEvents {
    private final AnalyticsTracker tracker;

    public AccountEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Returns a new EventParams holding only member_id on each call, for use with setParams.
     */
    private EventParams buildMemberParams(int memberId) {
        EventParams params = new EventParams();
        params.put("member_id", memberId);
        return params;
    }

    @Override
    public void consentsFailed() {
        tracker.trackEvent("consents:failure");
    }

    @Override
    public void openLogin() {
        tracker.trackEvent("login:open");
    }

    @Override
    public void registrationSuccess(int memberId) {
        // clearParams and setParams both run before the event, so registration:success is tracked
        // only once the member params have been set.
        tracker.clearParams();
        tracker.setParams(buildMemberParams(memberId));
        tracker.trackEvent("registration:success");
    }

    @Override
    public void loginFailed() {
        tracker.trackEvent("login:failed");
    }

    @Override
    public void loginSkipped() {
        tracker.trackEvent("login:skipped");
        // Unlike the other account events, login:skipped is followed at once by flush.
        tracker.flush();
    }

    @Override
    public void loginUserExists() {
        tracker.trackEvent("login:user_exists");
    }

    @Override
    public void consentsSuccess() {
        tracker.trackEvent("consents:success");
    }

    @Override
    public void openProfile() {
        tracker.trackEvent("profile:open");
    }

    @Override
    public void registrationFailed() {
        tracker.trackEvent("registration:failed");
    }

    @Override
    public void openMemberCard() {
        tracker.trackEvent("member_card:open");
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void loginUserMissing() {
        tracker.trackEvent("login:user_missing");
    }

    @Override
    public void profileUpdated() {
        tracker.trackEvent("profile:updated");
    }

    @Override
    public void openTerms() {
        tracker.trackEvent("terms:open");
    }

    @Override
    public void registrationInvalidForm() {
        tracker.trackEvent("registration:invalid_form");
    }

    @Override
    public void openConsentsScreen() {
        tracker.trackEvent("consents:screen_open");
    }

    @Override
    public void profileLogout() {
        // The event is tracked first and clearParams runs only afterwards; swapping the two lines
        // changes which params are in place when profile:logout is tracked.
        tracker.trackEvent("profile:logout");
        tracker.clearParams();
    }

    @Override
    public void openInterests() {
        tracker.trackEvent("interests:open");
    }

    @Override
    public void loginSuccess(int memberId) {
        // login:success:guest is tracked before clearParams and setParams, so it goes out before
        // member_id is set; login:success then follows the same clear-then-set order as
        // registrationSuccess.
        tracker.trackEvent("login:success:guest");
        tracker.clearParams();
        tracker.setParams(buildMemberParams(memberId));
        tracker.trackEvent("login:success");
    }
}
