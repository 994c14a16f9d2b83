package no.dravanor.loyaltyapp.components.identity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import no.dravanor.loyaltyapp.components.identity.api.rro.UserConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentRecheckTimer;
import no.dravanor.loyaltyapp.components.identity.profile.ConsentUpdater;

/**
 * Decides at start and after login whether the member must first accept the consents. It keeps
 * what the last loaded user said, and asks again only when the re-check is due.
 */
public final class ConsentGate {
    private static final String KEY_ACCEPTANCE_REQUIRED = "acceptance_required";

    private static Application application;
    private static ConsentUpdater consentUpdater;

    private ConsentGate() {
    }

    public static void initialize(Application app) {
        application = app;
        consentUpdater = new ConsentUpdater(app);
    }

    /**
     * True when a member is logged in, the last loaded user had consents to accept and the
     * re-check interval of the identity config has passed.
     */
    public static boolean isAcceptanceRequired() {
        IdentityClient config = ((IdentityConfigProvider) application).getIdentityConfig();
        return config.getSessionProvider().getSession() != null
                && preferences().getBoolean(KEY_ACCEPTANCE_REQUIRED, false)
                && new ConsentRecheckTimer(application).isRecheckDue(config.getConsentRecheckIntervalMs());
    }

    /** Records whether the user must accept consents and applies their tracking consent. */
    public static void onUserLoaded(UserRRO user) {
        UserConsentsRRO consents = user.getConsents();
        preferences().edit().putBoolean(KEY_ACCEPTANCE_REQUIRED, consents != null && consents.isAcceptanceRequired()).apply();
        consentUpdater.updateFromUser(user);
    }

    /** The member accepted the consents: nothing to accept until the next re-check. */
    public static void markAccepted() {
        preferences().edit().putBoolean(KEY_ACCEPTANCE_REQUIRED, false).apply();
        new ConsentRecheckTimer(application).markRechecked();
    }

    private static SharedPreferences preferences() {
        return application.getSharedPreferences("no.dravanor.loyaltyapp.components.identity.check_consents", Context.MODE_PRIVATE);
    }
}
