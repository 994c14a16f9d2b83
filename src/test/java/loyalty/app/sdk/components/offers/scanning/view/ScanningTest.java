/*
 * Tests that an offer is used when a scan reaches the offer details screen, either as an NDEF text
 * record delivered as a new intent or as a QR code in a camera preview frame. Each successful scan
 * lowers usesLeft(1) by one from 3, and a bad code shows the use-error toast instead. tag() first
 * asserts that NFC foreground dispatch is on for the screen. ShadowNfcAdapter remembers the last
 * enabled and disabled activity, so forgetDispatch must clear both after the panel closes, or
 * tag() would fail when the panel reopens.
 */
package loyalty.app.sdk.components.offers.scanning.view;

import android.content.Intent;
import android.hardware.Camera;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import loyalty.app.sdk.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.OffersTestBase;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner panel: the NFC service and the camera hand it a tag or a frame. */
public class ScanningTest extends OffersTestBase {

    @Test
    public void aTagReadWhileThePanelShowsUsesTheOffer() throws Exception {
        logIn(1001);
        ActivityController<OfferDetailsActivity> screen = details(1, "NFC");
        activateButton(screen.get()).performClick();
        assertTrue(screen.get().findViewById(R.id.scanning_container).isShown());
        tag(screen, "STACJA-NFC-001");
        await(() -> usesLeft(1) == 2);
        assertTracked("offer:activated");

        screen.get().findViewById(R.id.scanning_close).performClick();
        // Closing the panel turns dispatch off for this screen, and the shadow records the screen
        // as its disabled activity.
        assertSame(screen.get(), nfc(screen.get()).getDisabledActivity());
        forgetDispatch(screen.get());
        activateButton(screen.get()).performClick();
        tag(screen, "STACJA-NFC-001");
        await(() -> usesLeft(1) == 1);

        // the panel shown while the use is loading scans as well
        screen.get().findViewById(R.id.scanning_close).performClick();
        forgetDispatch(screen.get());
        screen.get().setActivationLoading(true);
        tag(screen, "STACJA-NFC-001");
        await(() -> usesLeft(1) == 0);
    }

    /** Clears what the shadow remembers of dispatch being turned on and off. */
    private static void forgetDispatch(OfferDetailsActivity screen) throws Exception {
        for (String name : new String[]{"enabledActivity", "disabledActivity"}) {
            Field field = ShadowNfcAdapter.class.getDeclaredField(name);
            field.setAccessible(true);
            // Nulls the field on this adapter's shadow, so getEnabledActivity and
            // getDisabledActivity report nothing until dispatch is toggled again.
            field.set(nfc(screen), null);
        }
    }

    @Test
    public void aBadCodeShowsTheUseError() {
        logIn(1001);
        ActivityController<OfferDetailsActivity> screen = details(1, "NFC");
        activateButton(screen.get()).performClick();
        tag(screen, "BAD");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.get().getString(R.string.offer_use_error), ShadowToast.getTextOfLatestToast());
        // After a rejected code the activate button is enabled again and the offer keeps all three
        // uses.
        assertTrue(activateButton(screen.get()).isEnabled());
        assertEquals(3, usesLeft(1));
    }

    @Test
    public void aQrCodeInACameraFrameUsesTheOffer() throws Exception {
        logIn(1001);
        OfferDetailsActivity screen = details(1, "NFC_AND_QR_CODE").get();
        activateButton(screen).performClick();
        Camera camera = ((ScanningFragment) screen.getFragmentManager().findFragmentByTag("ScanningFragment")).camera;
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame built below, which is laid out for a 200 by 200
        // image.
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode("STACJA-QR-001", BarcodeFormat.QR_CODE, 200, 200);
        // 200 * 300 = 60000 bytes, the size of a 200x200 NV21 frame: 40000 luma bytes, one per
        // pixel, followed by 20000 chroma bytes.
        byte[] frame = new byte[200 * 300];
        for (int i = 0; i < frame.length; i++) {
            // Indexes below 40000 are luma. i % 200 gives the column and i / 200 the row, so dark
            // modules become 0 and light ones 255; every chroma byte is 128, the neutral value.
            // For example, i = 401 reads the module at column 1, row 2.
            frame[i] = (byte) (i >= 40000 ? 128 : code.get(i % 200, i / 200) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> usesLeft(1) == 2);
    }

    private static ShadowNfcAdapter nfc(OfferDetailsActivity screen) {
        return shadowOf(NfcAdapter.getDefaultAdapter(screen));
    }

    /** A tag with a text record reaches the screen if NFC dispatch to it is on. */
    private static void tag(ActivityController<OfferDetailsActivity> screen, String code) {
        assertSame(screen.get(), nfc(screen.get()).getEnabledActivity());
        assertNotSame(screen.get(), nfc(screen.get()).getDisabledActivity());
        screen.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("pl", code))}));
    }
}
