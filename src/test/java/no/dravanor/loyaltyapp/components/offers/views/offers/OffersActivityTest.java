/*
 * Tests that the offers list loads four offers from the stub back end and marks a used-up row. It
 * also checks that tapping a row opens that offer in the details screen, with the open and click
 * events tracked.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import loyalty.app.sdk.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.OffersTestBase;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;

import static org.junit.Assert.assertEquals;

public class OffersActivityTest extends OffersTestBase {

    @Test
    public void listsTheOffersAndOpensTheTappedOneFromWhatItKept() {
        OffersActivity list = start(OffersActivity.class);
        RecyclerView offers = list.findViewById(R.id.offers_list);
        // Waits for all four rows; the indices used below depend on this count.
        await(() -> offers.getChildCount() == 4);
        TextView usage = offers.getChildAt(2).findViewById(R.id.tv_offer_usage);
        assertEquals("Kupon wykorzystany", usage.getText().toString());

        // Robolectric only records the started intent, so it is launched by hand on the next
        // lines.
        offers.getChildAt(1).performClick();
        Intent next = nextStarted(list);
        assertEquals(OfferDetailsActivity.class.getName(), next.getComponent().getClassName());
        // shown at once: the offer comes from the list the repository keeps
        OfferDetailsActivity details = launch(OfferDetailsActivity.class, next).get();
        assertEquals("Myjnia Premium -50%", text(details, R.id.tv_header));
        // Opening the list and tapping a row each send their own event.
        assertTracked("offer:open", "offer:click");
    }
}
