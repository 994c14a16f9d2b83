/*
 * Checks that member 1001's card screen shows the card number both as text and as a QR code that
 * decodes back to the same number, and that opening the screen is tracked.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;

import static org.junit.Assert.assertEquals;

public class MemberCardQrCodeActivityTest extends IdentityTestBase {

    @Test
    public void showsTheMembersCardNumberAsQrCode() throws Exception {
        logIn(1001);
        MemberCardQrCodeActivity screen = start(MemberCardQrCodeActivity.class);

        assertEquals("2900000010017", ((TextView) screen.findViewById(R.id.cardNumber)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        // One ARGB int per pixel: width × height entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing turns the ARGB pixels into luminance, the hybrid binarizer turns that into black
        // and white, and QRCodeReader decodes the result.
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The decoded text must equal the printed card number.
        assertEquals("2900000010017", new QRCodeReader().decode(scanned).getText());
        assertTracked("member_card:open");
    }
}
