package j.a.a.a.e;

import android.app.Application;
import android.webkit.CookieManager;

import no.dravanor.loyaltyapp.components.identity.session.Session;

/**
 * Core session module: keeps the web session of the app's pages to the member who is logged in.
 */
public final class c_2 {
    public static final c_2 b = new c_2();

    private b_2 config;
    private Integer memberId;

    /** Takes the config from the application (a d_2) and notes the member stored now. */
    public void c(Application application) {
        config = ((d_2) application).d();
        memberId = currentMemberId();
    }

    /**
     * Called after a login or a logout: when the member changed, the cookies of the previous
     * member's web session are dropped.
     */
    public void a() {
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
