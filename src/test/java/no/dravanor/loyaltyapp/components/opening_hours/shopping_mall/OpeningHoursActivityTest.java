/*
 * Tests the shopping mall opening hours screen reached through deep links. It lists each section's
 * days, with consecutive days of equal hours merged into one row. It keeps its data across pause
 * and resume, reloads on a new intent, and shows the network error text when the back end is down.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import no.dravanor.loyaltyapp.components.shops.ShopsTestBase;
import no.dravanor.loyaltyapp.nowa_stacja.R;

import static org.junit.Assert.assertEquals;

public class OpeningHoursActivityTest extends ShopsTestBase {

    @Test
    public void showsTheMallsHoursOneRowPerEqualDays() {
        ActivityController<OpeningHoursActivity> controller = launch(OpeningHoursActivity.class, link("s/hrs"));
        RecyclerView list = controller.get().findViewById(R.id.contentView);
        await(() -> list.getAdapter().getItemCount() > 0);

        // Each row is given as its texts joined by bars, and a section header holds only its name.
        // The mall's seven equal days collapse into one range row, while the restaurants' hours
        // differ from day to day and so take seven rows.
        assertEquals(Arrays.asList("|Galeria", "|Poniedziałek – Niedziela|09:00–21:00",
                "|Hipermarket", "|Poniedziałek – Piątek|07:00–22:00", "|Sobota|08:00–22:00", "|Niedziela|09:00–20:00",
                "|Restauracje", "|Poniedziałek|11:00–22:00", "|Wtorek|11:00–22:00", "|Środa|11:00–22:00",
                "|Czwartek|11:00–23:00", "|Piątek|11:00–24:00", "|Sobota|10:00–24:00", "|Niedziela|nieczynne"),
                rows(list));
        controller.pause().stop();
        // The open event is awaited after the screen has been paused and stopped.
        await(() -> tracked("opening_hours:open"));
    }

    @Test
    public void resumeKeepsTheHoursAndANewIntentLoadsThemAgain() {
        ActivityController<OpeningHoursActivity> controller = launch(OpeningHoursActivity.class, link("app/opening-hours"));
        RecyclerView list = controller.get().findViewById(R.id.contentView);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The first section is renamed in the back end while the screen is open, so a reload can
        // be told apart from kept data.
        backend.data().getAsJsonArray("openingHours").get(0).getAsJsonObject().addProperty("name", "Pasaż");

        controller.pause().resume();
        // Resume keeps the old name, which shows no reload took place.
        await(() -> rows(list).get(0).equals("|Galeria"));
        // A new intent makes the screen load again and bring the new name.
        controller.pause().newIntent(new Intent(controller.get(), OpeningHoursActivity.class)).resume();
        await(() -> rows(list).get(0).equals("|Pasaż"));
    }

    @Test
    public void aFailureShowsTheErrorText() throws Exception {
        withBackendDown(() -> {
            OpeningHoursActivity activity = launch(OpeningHoursActivity.class, link("s/hrs")).get();
            TextView error = activity.findViewById(R.id.errorView);
            await(() -> error.isShown());
            // With the back end down, the error view shows the mapped network error string.
            assertEquals(activity.getString(R.string.error_mapper_network), error.getText().toString());
        });
    }
}
