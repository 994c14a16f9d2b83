package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

/**
 * Offers on the data key "offers": the list, one offer, likes, uses (a use lowers uses_left and
 * opens the offer's usage window), share links and the back end's clock. Likes and uses need a
 * member's access token; a use with a code needs one of the shops' codes ("codes").
 */
public final class OffersEndpoints {

    private OffersEndpoints() {
    }

    public static void register(StubBackend b) {
        b.route("GET", "/offers/time", r -> Response.ok(Collections.singletonMap("time", now())));
        b.route("GET", "/offers", r -> {
            if (!b.hasApiKey(r)) {
                return Response.status(403);
            }
            JsonArray list = new JsonArray();
            for (JsonElement offer : offers(b).getAsJsonArray("items")) {
                list.add(view(offer.getAsJsonObject(), b.memberId(r)));
            }
            return Response.ok(list);
        });
        b.route("GET", "/offers/{id}", r -> {
            JsonObject offer = find(b, r.param("id"));
            if (!b.hasApiKey(r) || offer == null) {
                return Response.status(b.hasApiKey(r) ? 404 : 403);
            }
            return Response.ok(Collections.singletonMap("offer", view(offer, b.memberId(r))));
        });
        // liked=true|false (form field)
        b.route("POST", "/offers/{id}/like", r -> {
            Integer memberId = b.memberId(r);
            JsonObject offer = find(b, r.param("id"));
            if (!b.hasApiKey(r) || memberId == null || offer == null) {
                return Response.status(!b.hasApiKey(r) ? 403 : memberId == null ? 401 : 404);
            }
            JsonArray likedBy = offer.getAsJsonArray("liked_by");
            likedBy.remove(new JsonPrimitive(memberId));
            if (Boolean.parseBoolean(r.form().get("liked"))) {
                likedBy.add(memberId);
            }
            return Response.status(204);
        });
        // code (form field, left out when the offer is activated at once)
        b.route("POST", "/offers/{id}/use", r -> {
            Integer memberId = b.memberId(r);
            JsonObject offer = find(b, r.param("id"));
            if (!b.hasApiKey(r) || memberId == null || offer == null) {
                return Response.status(!b.hasApiKey(r) ? 403 : memberId == null ? 401 : 404);
            }
            String code = r.form().get("code");
            if (code != null && !offers(b).getAsJsonArray("codes").contains(new JsonPrimitive(code))) {
                return Response.json(400, Collections.singletonMap("error", "unknown code"));
            }
            JsonObject usage = offer.getAsJsonObject("usage");
            if (!usable(offer) || usage.get("active_until").getAsLong() > now()) {
                return Response.json(409, Collections.singletonMap("error", "offer not usable now"));
            }
            if (!usage.get("uses_left").isJsonNull()) {
                usage.addProperty("uses_left", usage.get("uses_left").getAsInt() - 1);
            }
            int window = offer.get("usage_window").getAsInt();
            usage.addProperty("active_until", window > 0 ? now() + window : 0);
            return Response.ok(usageView(offer));
        });
        b.route("GET", "/offers/{id}/link", r -> {
            JsonObject offer = find(b, r.param("id"));
            if (!b.hasApiKey(r) || offer == null) {
                return Response.status(b.hasApiKey(r) ? 404 : 403);
            }
            return Response.ok(Collections.singletonMap("url",
                    offers(b).get("linkBase").getAsString() + offer.get("id").getAsInt()));
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject offers(StubBackend b) {
        return b.data().getAsJsonObject("offers");
    }

    private static JsonObject find(StubBackend b, String id) {
        for (JsonElement offer : offers(b).getAsJsonArray("items")) {
            if (offer.getAsJsonObject().get("id").getAsString().equals(id)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    /** Uses left (or no limit), not sold out and not expired. */
    private static boolean usable(JsonObject offer) {
        JsonElement usesLeft = offer.getAsJsonObject("usage").get("uses_left");
        return (usesLeft.isJsonNull() || usesLeft.getAsInt() > 0)
                && !(offer.has("sold_out") && offer.get("sold_out").getAsBoolean())
                && !(offer.has("expires_at") && offer.get("expires_at").getAsLong() <= now());
    }

    private static JsonObject usageView(JsonObject offer) {
        JsonObject usage = offer.getAsJsonObject("usage").deepCopy();
        usage.addProperty("usable", usable(offer));
        return usage;
    }

    /** The offer as the app gets it: with the member's like and the usage's usable flag. */
    private static JsonObject view(JsonObject offer, Integer memberId) {
        JsonObject view = offer.deepCopy();
        view.remove("liked_by");
        view.remove("usage_window");
        view.addProperty("liked", memberId != null && offer.getAsJsonArray("liked_by").contains(new JsonPrimitive(memberId)));
        view.add("usage", usageView(offer));
        return view;
    }
}
