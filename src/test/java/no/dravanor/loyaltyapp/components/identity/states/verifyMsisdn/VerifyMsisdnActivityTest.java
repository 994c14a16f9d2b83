/*
 * Robolectric tests of the phone number verification screen against the stub back end. The helper
 * logs member 1001 in, opens the screen, waits for the member's stored number to fill the field,
 * and checks that number and its country. It then types a new number and presses the primary
 * button. Each test then checks what the screen and the back end did with that number.
 */
package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VerifyMsisdnActivityTest extends IdentityTestBase {
    private VerifyMsisdnActivity screen;
    private EditText msisdn;

    private void openAndSubmit(String number) {
        logIn(1001);
        screen = start(VerifyMsisdnActivity.class);
        msisdn = screen.findViewById(R.id.msisdn);
        // The number loads asynchronously, so the field stays empty until it arrives; checking it
        // before this wait would read an empty string.
        await(() -> msisdn.length() > 0);
        assertEquals("500100200 PL", msisdn.getText() + " "
                + ((CountryResource) ((Spinner) screen.findViewById(R.id.country_code_spinner)).getSelectedItem()).getIsoCode());
        msisdn.setText(number);
        screen.findViewById(R.id.primary).performClick();
    }

    @Test
    public void membersNumberIsLoadedAndTheNewOneGetsACode() {
        openAndSubmit("500100999");
        await(screen::isFinishing);
        // The screen finishes with result code 2, and the back end keeps the new number as
        // pending, with the +48 prefix of the selected PL country in front.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("+48500100999", member(1001).get("pendingMsisdn").getAsString());
    }

    @Test
    public void invalidOrRateLimitedNumbersAreShown() {
        // Setting the request count ahead of time is what leads the valid number submitted later
        // to be answered with the rate-limit error.
        member(1001).addProperty("msisdnVerificationRequests", 3);
        openAndSubmit("12");
        // The two-digit number is reported through a fragment tagged invalid_msisdn.
        await(() -> screen.getFragmentManager().findFragmentByTag("invalid_msisdn") != null);

        msisdn.setText("500100999");
        screen.findViewById(R.id.primary).performClick();
        awaitToast(R.string.rate_limit_error);
        // After the rate-limit error, the content view is visible again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentView).getVisibility());
    }
}
