/*
 * Shared helpers for offer screen tests. They open the details screen in a chosen activation mode,
 * read its views, and inspect the stub back end's offers and analytics events. The activation mode
 * travels through a system property, which is set before launch and cleared after every test.
 * Before the screen is created, the device is given the camera permission and the NFC feature.
 */
package no.dravanor.loyaltyapp.components.offers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import loyalty.app.sdk.components.offers.R;
import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;

import static org.robolectric.Shadows.shadowOf;

/** Opens offer screens on a device with NFC and a camera the app may use. */
public abstract class OffersTestBase extends AppTestBase {

    @After
    public void clearActivationMode() {
        // System properties outlive a single test in the same JVM, so the mode is removed here to
        // keep it out of the next test.
        System.clearProperty("loyalty.offerActivationMode");
    }

    /** The details of an offer the app has not kept yet, in the given activation mode, once loaded. */
    protected static ActivityController<OfferDetailsActivity> details(int offerId, String mode) {
        // Set before launching, so the mode is already in place when the screen starts.
        System.setProperty("loyalty.offerActivationMode", mode);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<OfferDetailsActivity> screen = launch(OfferDetailsActivity.class,
                new Intent(app(), OfferDetailsActivity.class).putExtra("OFFER_ID", offerId));
        // A non-empty header is taken as the sign that the offer has loaded.
        await(() -> text(screen.get(), R.id.tv_header).length() > 0);
        return screen;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Button activateButton(Activity screen) {
        // The activate button is found by position, as the third child of the progress view, so
        // changing the order of that layout breaks this lookup.
        return (Button) ((ViewGroup) screen.findViewById(R.id.progress_view)).getChildAt(2);
    }

    /** The offer as the back end keeps it. */
    protected static JsonObject offer(int offerId) {
        // Offer ids start at 1 and follow the order of the back end's items array, so offer 1 is
        // index 0.
        return backend.data().getAsJsonObject("offers").getAsJsonArray("items").get(offerId - 1).getAsJsonObject();
    }

    protected static int usesLeft(int offerId) {
        return offer(offerId).getAsJsonObject("usage").get("uses_left").getAsInt();
    }

    /** Waits until the back end has got these analytics events. */
    protected static void assertTracked(String... events) {
        AnalyticsTracker tracker = app().getComponent().analyticsTracker();
        await(() -> {
            // Flushing inside the wait sends events queued since the last try, so events logged
            // late still reach the back end.
            tracker.flush();
            List<String> names = new ArrayList<>();
            for (JsonElement event : backend.data().getAsJsonArray("analytics")) {
                names.add(event.getAsJsonObject().get("name").getAsString());
            }
            // Passes once every named event has arrived at least once, in any order and among
            // other events.
            return names.containsAll(Arrays.asList(events));
        });
    }
}
