/*
 * Robolectric test for the three welcome pages: Next moves on a page, back leaves with
 * RESULT_CANCELED and the pages still due, and passing the last page finishes with RESULT_OK and
 * stops WelcomeActivity.shouldShow. Each close is tracked with the page it happened on.
 */
package no.dravanor.loyaltyapp.components.welcome;

import android.widget.TextView;

import org.junit.Test;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.app.AppStartTest;
import no.dravanor.loyaltyapp.nowa_stacja.R;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    private static String text(WelcomeActivity welcome, int id) {
        return ((TextView) welcome.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomePagesShowUntilFinished() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        welcome.findViewById(R.id.welcome_next).performClick();
        // One Next from page 1 reaches page 2 of 3.
        assertEquals("2 / 3", text(welcome, R.id.welcome_page));
        assertEquals(welcome.getString(R.string.welcome_page_2), text(welcome, R.id.welcome_text));
        welcome.onBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(welcome).getResultCode());
        assertTrue(WelcomeActivity.shouldShow(app()));
        // The close event must record page 2, the page back was pressed on.
        AppStartTest.tracked("{\"name\":\"welcome_pages:close\",\"params\":{\"page\":2}");

        welcome = start(WelcomeActivity.class);
        // From page 1, three Next taps pass pages 1, 2 and 3, and the third tap finishes the
        // screen.
        for (int i = 0; i < 3; i++) {
            welcome.findViewById(R.id.welcome_next).performClick();
        }
        assertEquals(RESULT_OK, shadowOf(welcome).getResultCode());
        assertTrue(welcome.isFinishing());
        assertFalse(WelcomeActivity.shouldShow(app()));
        String events = AppStartTest.tracked("{\"name\":\"welcome_pages:close\",\"params\":{\"page\":3}");
        // Splitting with limit −1 keeps trailing empty parts, so the number of parts minus one
        // counts every occurrence: 2 opens, one for each start.
        assertEquals(2, events.split("welcome_pages:open", -1).length - 1);
    }
}
