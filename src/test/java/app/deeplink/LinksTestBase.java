package app.deeplink;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import no.dravanor.loyaltyapp.AppTestBase;

/**
 * Tests of links, pushes and articles: they read the events the app sent to the back end.
 */
public abstract class LinksTestBase extends AppTestBase {

    /** The params of the first event of that name the back end got, once it got one. */
    protected static JsonObject tracked(String name) {
        AtomicReference<JsonObject> found = new AtomicReference<>();
        await(() -> {
            for (JsonElement event : backend.data().getAsJsonArray("analytics")) {
                if (found.get() == null && event.getAsJsonObject().get("name").getAsString().equals(name)) {
                    found.set(event.getAsJsonObject().getAsJsonObject("params"));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }
}
