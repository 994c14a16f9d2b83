package no.dravanor.loyaltyapp.components.rewards;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.rewards.di.RewardsComponentHolder;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The rewards screen opened as a member of the stub back end (1001 has not joined, 1002 has). */
public abstract class RewardsTestBase extends AppTestBase {
    protected RewardsActivity activity;

    /** The rewards component lives for the process; each test's App gets its own. */
    @Before
    @After
    public void newRewardsComponent() throws Exception {
        java.lang.reflect.Field component = RewardsComponentHolder.class.getDeclaredField("component");
        component.setAccessible(true);
        component.set(null, null);
    }

    /** Opens the rewards screen as the member and waits until it has loaded. */
    protected void open(int memberId) {
        logIn(memberId);
        activity = start(RewardsActivity.class);
        await(() -> !shown(R.id.rewardsLoadingView));
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lets the screen's background work come back and its animations run to the end. */
    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Clicks a view of the dialog on screen. */
    protected static void clickInDialog(int id) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The row at the position of the list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static JsonObject member(int memberId) {
        return backend.data().getAsJsonObject("rewards").getAsJsonObject("members").getAsJsonObject(String.valueOf(memberId));
    }

    /** Waits until the app has sent the named events to the back end. */
    protected static void assertTracked(String... names) {
        app().getComponent().analyticsTracker().flush();
        await(() -> {
            List<String> sent = new ArrayList<>();
            for (JsonElement event : backend.data().getAsJsonArray("analytics")) {
                sent.add(event.getAsJsonObject().get("name").getAsString());
            }
            return sent.containsAll(Arrays.asList(names));
        });
    }
}
