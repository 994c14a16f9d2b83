/*
 * Robolectric tests for the shop list screen, run against the back end's shop data through
 * ShopsTestBase. open() waits for the first load and keeps the list in a field. rows() turns the
 * laid-out children into text, so the assertions compare exact row texts. The tests cover alphabet
 * headers, search filtering and its state after recreation, contact dialogs and dialling,
 * favourites for members and guests, and the error text shown when the back end is down.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import no.dravanor.loyaltyapp.nowa_stacja.R;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCollectionActivityTest extends ShopsTestBase {
    private RecyclerView list;

    /**
     * The full list has 11 items: six shops under five letter headers (A, B, C, E, Z).
     */
    private ShopCollectionActivity open(ActivityController<ShopCollectionActivity> controller) {
        list = controller.get().findViewById(R.id.contentView);
        await(() -> list.getAdapter().getItemCount() == 11);
        return controller.get();
    }

    private MenuItem search(ShopCollectionActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.shops_list_toolbar)).getMenu().findItem(R.id.shops_searchMenuItem);
    }

    private void awaitRows(String... rows) {
        // The wait ends only when every row matches, in the same order, with the same number of
        // rows.
        await(() -> rows(list).equals(Arrays.asList(rows)));
    }

    @Test
    public void listsTheShopsByNameUnderAlphabetHeaders() {
        // Starting from the app link checks that the link routes to this screen, not only that the
        // screen works.
        ActivityController<ShopCollectionActivity> controller = launch(ShopCollectionActivity.class, link("s/shp"));
        open(controller);

        // Each "|" starts one visible text view and each "/" is a newline in it; a trailing "|" is
        // a shown text view that is empty, such as missing opening hours.
        awaitRows("|A", "|Apteka Zdrowie|22 555 12 34/ul. Długa 5/00-950 Warszawa"
                        + "|pon. – pt.: 09:00–21:00/sob.: 10:00–20:00/niedz.: nieczynne|Poziom 0, lokal 12",
                "|Atelier Złota|ul. Złota 44/00-120 Warszawa|", "|B",
                "|Bazar Warzywny|500 100 300/ul. Krótka 1/00-001 Warszawa|pon.–sob. 6:00–23:00, niedz. nieczynne",
                "|C", "|Cukiernia Słodka|do ustalenia/30-001 Kraków"
                        + "|pon. – wt.: 08:00–18:00/śr.: 08:00–16:00/czw. – pt.: 08:00–18:00/sob. – niedz.: 09:00–14:00",
                "|E", "|Eko Książki|ul. Nowa 10/00-100 Warszawa||Poziom 1",
                "|Z", "|Złota Nitka|22 123 45 67/ul. Marszałkowska 104/00-017 Warszawa||Poziom 2, lokal 201");
        // Child 0 is the "A" header, so child 1 is the first shop row.
        ImageView logo = list.getChildAt(1).findViewById(R.id.shop_logo);
        await(() -> {
            // Each poll moves the main looper on by 200 ms, so the delayed logo load gets time to
            // finish.
            ShadowLooper.idleMainLooper(200, MILLISECONDS);
            return logo.getDrawable() != null;
        });
        // Apteka Zdrowie has a phone number and shows the call button; Atelier Złota has none and
        // hides it.
        assertTrue(list.getChildAt(1).findViewById(R.id.call).isShown());
        assertFalse(list.getChildAt(2).findViewById(R.id.call).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.ib_favourite).isShown());
        await(() -> tracked("shop_list:open"));
    }

    @Test
    public void searchFiltersWithoutHeadersSurvivesRecreationAndCollapseRestoresTheList() {
        ActivityController<ShopCollectionActivity> controller = Robolectric.buildActivity(ShopCollectionActivity.class).setup();
        search(open(controller)).expandActionView();
        ((SearchView) search(controller.get()).getActionView()).setQuery("złota", false);
        awaitRows("|Atelier Złota|ul. Złota 44/00-120 Warszawa|",
                "|Złota Nitka|22 123 45 67/ul. Marszałkowska 104/00-017 Warszawa||Poziom 2, lokal 201");

        // Recreation replaces every view, so the list field has to be looked up again on the new
        // activity.
        controller.recreate();
        list = controller.get().findViewById(R.id.contentView);
        // Still two rows after recreation means the query was restored and applied again.
        await(() -> rows(list).size() == 2);
        MenuItem item = search(controller.get());
        ((SearchView) item.getActionView()).setQuery("xyz", false);
        await(() -> list.getAdapter().getItemCount() == 0);
        item.collapseActionView();
        // Collapsing the search brings back all 11 items, headers included.
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void tappingAShopOffersItsContactsAndCallingDialsTheNumber() {
        ActivityController<ShopCollectionActivity> controller = Robolectric.buildActivity(ShopCollectionActivity.class).setup();
        ShopCollectionActivity activity = open(controller);
        // Called only to measure and lay the list out, so that getChildAt returns rows.
        rows(list);
        list.getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Apteka Zdrowie offers three contact entries, and the first one is its phone.
        assertEquals(3, dialog.getListView().getCount());
        shadowOf(dialog.getListView()).performItemClick(0);

        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number exactly as listed in the row.
        assertEquals("22 555 12 34", dial.getData().getSchemeSpecificPart());
        // The analytics events are awaited after the activity is paused and stopped; both carry
        // the shop id s1.
        controller.pause().stop();
        await(() -> tracked("{\"name\":\"shop:open\",\"params\":{\"shop_id\":\"s1\"}")
                && tracked("{\"name\":\"shop:call\",\"params\":{\"shop_id\":\"s1\"}"));
    }

    @Test
    public void theFavouriteToggleIsSavedForTheMember() {
        // Member 1001 already has Apteka Zdrowie, at child 1, as a favourite.
        logIn(1001);
        open(Robolectric.buildActivity(ShopCollectionActivity.class).setup());
        rows(list);
        assertTrue(list.getChildAt(1).findViewById(R.id.ib_favourite).isSelected());
        // Child 4 is Bazar Warzywny (children: A header, two shops, B header, then Bazar).
        list.getChildAt(4).findViewById(R.id.ib_favourite).performClick();

        // Waits for the full 11-row list to come back with Bazar selected, so the toggle was saved
        // for the member and not only changed on screen.
        await(() -> rows(list).size() == 11 && list.getChildAt(4).findViewById(R.id.ib_favourite).isSelected());
    }

    @Test
    public void aGuestsFavouriteAsksForLoginAndAnExpiredTokenIsRenewed() {
        open(Robolectric.buildActivity(ShopCollectionActivity.class).setup());
        rows(list);
        // A guest's tap on the favourite button must give the unauthorized error toast.
        list.getChildAt(4).findViewById(R.id.ib_favourite).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.error_mapper_unauthorized), ShadowToast.getTextOfLatestToast());

        logIn(1001);
        // With member 1001's tokens expired, favourites that still load selected show the app
        // renewed the token before reading them.
        backend.expireTokens(1001);
        open(Robolectric.buildActivity(ShopCollectionActivity.class).setup());
        await(() -> rows(list).size() == 11 && list.getChildAt(1).findViewById(R.id.ib_favourite).isSelected());
    }

    @Test
    public void theBackEndDownShowsTheErrorText() throws Exception {
        // Building the activity inside withBackendDown means the very first load fails; the
        // network error text must be shown.
        withBackendDown(() -> {
            ShopCollectionActivity activity = Robolectric.buildActivity(ShopCollectionActivity.class).setup().get();
            TextView error = activity.findViewById(R.id.errorView);
            await(error::isShown);
            assertEquals(activity.getString(R.string.error_mapper_network), error.getText().toString());
        });
    }
}
