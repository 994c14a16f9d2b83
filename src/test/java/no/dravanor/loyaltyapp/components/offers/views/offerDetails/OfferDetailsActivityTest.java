/*
 * Robolectric tests of the offer details screen against the stub back end. They cover loading an
 * offer's texts and state, liking, sharing and activating it. Each test opens the screen, works
 * its buttons, and confirms the activation dialog where one appears. It then waits for the back
 * end data, the views or the analytics events to reflect the action. Time on the main looper is
 * advanced to check that an activation window runs out.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import loyalty.app.sdk.components.offers.R;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.offers.OffersTestBase;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OfferDetailsActivityTest extends OffersTestBase {

    @Test
    public void showsTheOfferFromTheBackEndWithItsState() {
        logIn(1001);
        OfferDetailsActivity screen = details(2, "NFC").get();
        assertEquals("Myjnia", text(screen, R.id.tv_caption));
        assertEquals("Pokaż ekran przy kasie, póki odlicza czas.", text(screen, R.id.tv_body));
        assertEquals("Jednorazowy kupon, ważny 15 minut po aktywacji.", text(screen, R.id.tv_usage));
        assertEquals("Ważny do 31.12.2030", text(screen, R.id.tv_expiration));
        assertTrue(screen.findViewById(R.id.ib_like).isSelected());
        assertTrue(activateButton(screen).isEnabled());

        // Offer 3 has no uses left, so its activate button is disabled and its image is dimmed to
        // half opacity.
        OfferDetailsActivity usedUp = details(3, "NFC").get();
        assertFalse(activateButton(usedUp).isEnabled());
        assertEquals(0.5f, usedUp.findViewById(R.id.iv_offer_image).getAlpha(), 0);
    }

    @Test
    public void anOfferThatFailsToLoadShowsTheErrorAndCloses() {
        // Offer 99 does not exist in the back end, so the screen is launched directly to watch it
        // fail.
        OfferDetailsActivity screen = launch(OfferDetailsActivity.class,
                new Intent(app(), OfferDetailsActivity.class).putExtra("OFFER_ID", 99)).get();
        await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.offer_details_error)));
        // Both the generic error and the unavailable message are shown before the screen closes.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.offer_unavailable)));
    }

    @Test
    public void aLikeShowsAtOnceAndTheBackEndStoresIt() {
        logIn(1001);
        OfferDetailsActivity screen = details(1, "NFC").get();
        screen.findViewById(R.id.ib_like).performClick();
        // The like shows before the back end answers; the wait below then checks what the back end
        // stored.
        assertTrue(screen.findViewById(R.id.ib_like).isSelected());
        await(() -> offer(1).getAsJsonArray("liked_by").size() == 1);
        assertTracked("offer:like");
    }

    @Test
    public void aRejectedLikeFlipsBackWithAnError() {
        // No member is logged in here, so the back end rejects the like and the optimistic
        // selection is undone.
        OfferDetailsActivity screen = details(1, "NFC").get();
        screen.findViewById(R.id.ib_like).performClick();
        assertTrue(screen.findViewById(R.id.ib_like).isSelected());
        await(() -> !screen.findViewById(R.id.ib_like).isSelected());
        assertEquals(screen.getString(R.string.offer_details_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithTheBackEndsLink() {
        OfferDetailsActivity screen = details(2, "NFC").get();
        screen.findViewById(R.id.ib_share).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The share button starts a chooser; the intent it wraps carries the text with the back
        // end's link for offer 2.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Zobacz ten kupon: https://www.client-site.example/s/ofr/2",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTracked("offer:shared");
    }

    @Test
    public void immediateActivationUsesTheOfferAndCountsItsWindowDown() {
        logIn(1001);
        OfferDetailsActivity screen = details(2, "IMMEDIATE").get();
        activateButton(screen).performClick();
        confirm();
        // Offer 2 allows a single use, so one confirmed activation brings uses_left to 0.
        await(() -> usesLeft(2) == 0);
        await(() -> text(screen, R.id.tv_usage).equals("Kupon wykorzystany"));
        // While the window runs, the button is hidden and the image stays at full opacity.
        assertFalse(activateButton(screen).isShown());
        ImageView image = screen.findViewById(R.id.iv_offer_image);
        assertEquals(1f, image.getAlpha(), 0);

        // Advancing the looper 16 minutes takes the screen past the offer's activation window, so
        // it turns back to the used-up look: a disabled button and a dimmed image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertTrue(activateButton(screen).isShown());
        assertFalse(activateButton(screen).isEnabled());
        assertEquals(0.5f, image.getAlpha(), 0);
        assertTracked("offer:activate", "offer:activate_confirm", "offer:activated");
    }

    @Test
    public void anOfferWithAnExternalUrlIsActivatedOnTheWeb() {
        logIn(1001);
        // Offer 4 carries an external activation URL, so confirming opens the web activation
        // screen with that URL.
        OfferDetailsActivity screen = details(4, "IMMEDIATE").get();
        activateButton(screen).performClick();
        confirm();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = nextStarted(screen);
        assertEquals(WebActivateActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.client-site.example/app/offers/4/activate", web.getDataString());
    }

    @Test
    public void aRejectedActivationLogsOut() {
        // A session holding expired tokens makes the back end reject the activation.
        app().getComponent().sessionProvider().storeSession(new Session("expired", "expired", 1001));
        OfferDetailsActivity screen = details(1, "IMMEDIATE").get();
        activateButton(screen).performClick();
        confirm();
        await(screen::isFinishing);
        assertNull(app().getComponent().sessionProvider().getSession());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The rejected activation leaves offer 1's uses untouched at 3.
        assertEquals(3, usesLeft(1));
    }

    /**
     * Presses the positive button of the most recent alert dialog, which is the activation
     * confirmation.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
