/*
 * Tests the navigation drawer and the web screens. It covers the drawer's items and what tapping
 * each one starts, with and without a session, a web page's URL and its open event, and logout.
 * tapEach reads every drawer row's title and the activity that tap started for a result, so a
 * whole drawer compares as one string. Logout is checked through the session, the cookies, the
 * drawer's login item, the started login screen, the tracked events and a changed instance token.
 */
package no.dravanor.loyaltyapp.app;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestBase {

    /** Taps each drawer item of the screen; returns "title>screen/requestCode" for each ("title>" when it stays). */
    private static List<String> tapEach(ActivityController<?> screen) {
        // Pausing and resuming runs the screen's resume work again before the list is read; the
        // drawer test relies on this after logging in.
        screen.pause().resume();
        ListView list = screen.get().findViewById(R.id.navigation_list);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(null, i, i);
            // Null when the tapped item started nothing, as for the home item on the home screen,
            // which gives "title>".
            IntentForResult next = shadowOf(screen.get()).getNextStartedActivityForResult();
            String title = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.navigation_item_title)).getText().toString();
            opened.add(title + ">" + (next == null ? "" : next.intent.getComponent().getClassName().replaceAll(".*\\.", "") + "/" + next.requestCode));
        }
        return opened;
    }

    @Test
    public void webPagesShowTheirUrlInTheDrawerAndAreTracked() {
        ActivityController<InformationWebActivity> page = Robolectric.buildActivity(InformationWebActivity.class).setup();
        WebView web = page.get().findViewById(R.id.web_view);
        assertEquals("https://portal.vendor.example/client/contact", shadowOf(web).getLastLoadedUrl());
        page.newIntent(new Intent());
        String recorded = AppStartTest.tracked("{\"name\":\"webpage:open\",\"params\":{\"name\":\"inf\"}");
        // split with limit -1 keeps empty trailing pieces, so pieces minus one is the exact count
        // of "webpage:open". The expected 2 means setup and the new intent were each tracked once.
        assertEquals(2, recorded.split("webpage:open", -1).length - 1);
    }

    @Test
    public void drawerShowsTheItemsOfTheSessionAndOpensTheTappedOne() {
        ActivityController<HomeWebActivity> home = Robolectric.buildActivity(HomeWebActivity.class).setup();
        // %s is the ninth item, index 8, the session item: login when signed out and profile when
        // signed in. The logout test reads that same index.
        String items = "[Strona główna>, Kupony>OffersActivity/-1, Promocje>PromotionsActivity/-1, Aktualności>NewsActivity/-1,"
                + " Nagrody>RewardsActivity/-1, Sklepy>ShopCollectionActivity/-1, Informacje>InformationWebActivity/-1,"
                + " Karta członkowska>MemberCardQrCodeActivity/-1, %s, Strona internetowa>WebActivity/-1]";
        assertEquals(String.format(items, "Zaloguj się>LoginActivity/1"), tapEach(home).toString());

        // Running the post-authentication operation on the new session, as a login does, switches
        // the session item in the drawer.
        app().getComponent().postAuthenticationOperation().execute(logIn(1001));
        assertEquals(String.format(items, "Profil>ProfileActivity/-1"), tapEach(home).toString());
    }

    @Test
    public void logoutEndsTheSession() {
        app().getComponent().postAuthenticationOperation().execute(logIn(1001));
        await(() -> backend.data().getAsJsonObject("pushTokens").has("1001"));
        // The instance token is read before logout so the unregister event and the later change of
        // token can be checked against it.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        CookieManager.getInstance().setCookie("https://portal.vendor.example", "member=1001");

        app().getComponent().postLogoutOperation().execute();
        assertNull(app().getComponent().sessionProvider().getSession());
        assertNull(CookieManager.getInstance().getCookie("https://portal.vendor.example"));
        assertEquals(R.string.main_navigation_login, app().getComponent().navigationList().getActions().get(8).getTitle());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a new task that clears the old one, so the signed-in screens
        // do not remain behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        AppStartTest.tracked("{\"name\":\"unregister\",\"params\":{\"platform\":\"android\",\"token\":\"" + token + "\"}");
        AppStartTest.tracked("\"name\":\"profile:logout\"");
        await(() -> !token.equals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken()));
    }
}
