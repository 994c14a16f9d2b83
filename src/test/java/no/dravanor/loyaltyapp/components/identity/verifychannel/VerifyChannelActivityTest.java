/*
 * Tests that opening a confirmation link in the channel verification screen shows the matching
 * outcome message. It also checks that an e-mail token confirms only through the e-mail path.
 */
package no.dravanor.loyaltyapp.components.identity.verifychannel;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.identity.IdentityTestBase;
import no.dravanor.loyaltyapp.components.identity.R;

import static org.junit.Assert.assertTrue;

public class VerifyChannelActivityTest extends IdentityTestBase {

    private static void awaitOutcome(String link, int message) {
        VerifyChannelActivity screen = launch(VerifyChannelActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        TextView text = screen.findViewById(R.id.message);
        // The outcome arrives after the back end answers, so this waits for the message text
        // instead of reading it at once.
        await(() -> screen.getString(message).equals(text.getText().toString()));
    }

    @Test
    public void linkConfirmsTheEmailAndABadTokenIsRefused() {
        awaitOutcome("https://app.example/emails/confirm?token=emailVerificationToken-1001", R.string.email_confirmed);
        assertTrue(member(1001).get("emailVerified").getAsBoolean());
        // The same e-mail token sent to the msisdn confirmation path is refused with the failure
        // message.
        awaitOutcome("https://app.example/msisdns/confirm?token=emailVerificationToken-1001", R.string.channel_confirmation_failed);
    }
}
