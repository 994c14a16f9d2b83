package j.a.a.a.e;

import android.app.Application;
import android.webkit.CookieManager;

import no.dravanor.loyaltyapp.components.identity.session.Session;

/**
 * Core session module: keeps the web session of the app's pages to the member who is logged in.
 */
public final class CoreSession {
    public static final CoreSession INSTANCE = new CoreSession();

    private CoreSessionConfig config;
    private Integer memberId;

    /**
     * Takes the config from the application (a CoreSessionConfigProvider) and notes the member
     * stored now.
     */
    public void init(Application application) {
        config = ((CoreSessionConfigProvider) application).getCoreSessionConfig();
        memberId = currentMemberId();
    }

    /**
     * Called after a login or a logout: when the member changed, the cookies of the previous
     * member's web session are dropped.
     */
    public void onSessionChanged() {
        Integer current = currentMemberId();
        if (current == null ? memberId != null : !current.equals(memberId)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        memberId = current;
    }

    private Integer currentMemberId() {
        Session session = config.getSessionProvider().getSession();
        return session == null ? null : session.getMemberId();
    }
}
