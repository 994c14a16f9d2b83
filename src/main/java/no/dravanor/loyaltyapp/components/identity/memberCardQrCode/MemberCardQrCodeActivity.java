/*
 * Shows the member card for the current session. The configured parser turns the member id into a
 * card number, which is printed and drawn as a 512-by-512 QR bitmap. Without a session the
 * activity hands over to the login navigator and finishes before any layout is set. The navigation
 * delegate, which owns the layout and toolbar, is created only once a session exists, which is why
 * onResume checks it for null.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.IdentityConfigProvider;
import no.dravanor.loyaltyapp.components.identity.LoginNavigator;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.session.Session;

/**
 * Shows the logged-in member's card number and the same number as a QR code for the till.
 */
public class MemberCardQrCodeActivity extends AppCompatActivity {
    /**
     * Width and height of the QR bitmap in pixels. The same size is requested from the encoder, so
     * each matrix cell maps to exactly one bitmap pixel.
     */
    private static final int QR_CODE_SIZE = 512;

    private NavigationDelegate navigationDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdentityClient config = ((IdentityConfigProvider) getApplication()).getIdentityConfig();
        Session session = config.getSessionProvider().getSession();
        if (session == null) {
            // The return skips the rest of onCreate, which needs the session's member id.
            LoginNavigator.navigate(this);
            finish();
            return;
        }
        navigationDelegate = new NavigationDelegateFactory().create(this);
        navigationDelegate.setContentLayout(R.layout.activity_member_card);
        navigationDelegate.setToolbarId(R.id.toolbar);
        // The parser decides the printed format. The QR code encodes exactly this string.
        String cardNumber = config.getMemberIdParser().parse(session.getMemberId());
        ((TextView) findViewById(R.id.cardNumber)).setText(cardNumber);
        ((ImageView) findViewById(R.id.qrCode)).setImageBitmap(qrCode(cardNumber));
        // Logged only after the card has been shown, never on the no-session path.
        config.getAnalytics().openMemberCard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navigationDelegate != null) {
            navigationDelegate.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    static Bitmap qrCode(String text) {
        BitMatrix matrix;
        try {
            // QRCodeWriter scales the symbol and its quiet margin to fill the requested size, so
            // the matrix is QR_CODE_SIZE cells on each side.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        } catch (WriterException e) {
            // Rethrown as an unchecked exception that includes the text. Creating the activity
            // then fails instead of showing an empty card.
            throw new IllegalStateException("Cannot encode the card number " + text, e);
        }
        int[] pixels = new int[QR_CODE_SIZE * QR_CODE_SIZE];
        for (int y = 0; y < QR_CODE_SIZE; y++) {
            for (int x = 0; x < QR_CODE_SIZE; x++) {
                // Pixels are stored row by row at index y * size + x. For example, cell x=3, y=2
                // goes to 2 * 512 + 3 = 1027. Set cells are drawn black and all others white.
                pixels[y * QR_CODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // Color.BLACK and Color.WHITE are fully opaque, so the bitmap has no transparent pixels.
        return Bitmap.createBitmap(pixels, QR_CODE_SIZE, QR_CODE_SIZE, Bitmap.Config.ARGB_8888);
    }
}
