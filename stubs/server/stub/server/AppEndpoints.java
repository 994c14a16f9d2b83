package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * App core endpoints of the stub back end: the app versions the version check compares with
 * (data key "version") and the analytics events the app sends (recorded under "analytics").
 */
public final class AppEndpoints {
    private AppEndpoints() {
    }

    public static void register(StubBackend b) {
        b.route("GET", "/app/version", request -> {
            if (!b.hasApiKey(request)) {
                return unauthorized();
            }
            return Response.ok(b.data().get("version"));
        });
        b.route("POST", "/analytics/events", request -> {
            if (!b.hasApiKey(request)) {
                return unauthorized();
            }
            JsonArray recorded = b.data().getAsJsonArray("analytics");
            JsonArray events = request.jsonObject().getAsJsonArray("events");
            for (JsonElement event : events) {
                recorded.add(event);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("recorded", events.size());
            return Response.ok(answer);
        });
    }

    private static Response unauthorized() {
        return Response.json(401, Collections.singletonMap("error", "invalid api key"));
    }
}
