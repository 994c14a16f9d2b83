package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

/**
 * Shops endpoints of the stub back end: the shop list (data key "shops"; each shop's
 * "favouriteOf" holds the ids of the members who marked it, answered as the caller's
 * "isFavourite"), marking and unmarking a favourite, and the mall's opening hours (data key
 * "openingHours"). Every call needs the API key; favourites need a member's access token.
 */
public final class ShopsEndpoints {
    private ShopsEndpoints() {
    }

    public static void register(StubBackend b) {
        b.route("GET", "/shops", request -> {
            if (!b.hasApiKey(request)) {
                return error(401, "invalid api key");
            }
            Integer member = b.memberId(request);
            if (member == null && request.header("Authorization") != null) {
                return error(401, "invalid access token");
            }
            JsonArray shops = new JsonArray();
            for (JsonElement element : b.data().getAsJsonArray("shops")) {
                JsonObject shop = element.getAsJsonObject().deepCopy();
                JsonArray favouriteOf = (JsonArray) shop.remove("favouriteOf");
                if (member != null) {
                    shop.addProperty("isFavourite", favouriteOf != null && favouriteOf.contains(new JsonPrimitive(member)));
                }
                shops.add(shop);
            }
            return Response.ok(shops);
        });
        b.route("PUT", "/shops/{shopId}/favourite", request -> setFavourite(b, request, true));
        b.route("DELETE", "/shops/{shopId}/favourite", request -> setFavourite(b, request, false));
        b.route("GET", "/mobile/shopping-mall", request -> {
            if (!b.hasApiKey(request)) {
                return error(401, "invalid api key");
            }
            return Response.ok(b.data().get("openingHours"));
        });
    }

    private static Response setFavourite(StubBackend b, Request request, boolean favourite) {
        if (!b.hasApiKey(request)) {
            return error(401, "invalid api key");
        }
        Integer member = b.memberId(request);
        if (member == null) {
            return error(401, "invalid access token");
        }
        for (JsonElement element : b.data().getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (shop.get("id").getAsString().equals(request.param("shopId"))) {
                if (!shop.has("favouriteOf")) {
                    shop.add("favouriteOf", new JsonArray());
                }
                JsonArray favouriteOf = shop.getAsJsonArray("favouriteOf");
                favouriteOf.remove(new JsonPrimitive(member));
                if (favourite) {
                    favouriteOf.add(member);
                }
                return Response.status(204);
            }
        }
        return error(404, "no shop " + request.param("shopId"));
    }

    private static Response error(int status, String message) {
        return Response.json(status, Collections.singletonMap("error", message));
    }
}
