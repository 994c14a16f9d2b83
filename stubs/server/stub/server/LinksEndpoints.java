package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

/**
 * Short-link expansion, push tokens and articles, on the data keys "links", "pushTokens" and
 * "articles".
 */
public final class LinksEndpoints {

    private LinksEndpoints() {
    }

    public static void register(StubBackend b) {
        // the full link a short link's slug stands for
        b.route("GET", "/links/{slug}", r -> {
            if (!b.hasApiKey(r)) {
                return Response.status(401);
            }
            JsonElement url = b.data().getAsJsonObject("links").get(r.param("slug"));
            return url == null ? notFound("no link " + r.param("slug"))
                    : Response.ok(Collections.singletonMap("url", url.getAsString()));
        });
        // adds the device's push token to the tokens of the member the access token belongs to
        b.route("PUT", "/push/token", r -> {
            Integer memberId = b.memberId(r);
            if (!b.hasApiKey(r) || memberId == null) {
                return Response.status(401);
            }
            JsonPrimitive token = r.jsonObject().getAsJsonPrimitive("token");
            JsonObject all = b.data().getAsJsonObject("pushTokens");
            JsonArray tokens = all.has(memberId.toString()) ? all.getAsJsonArray(memberId.toString()) : new JsonArray();
            if (!tokens.contains(token)) {
                tokens.add(token);
            }
            all.add(memberId.toString(), tokens);
            JsonObject answer = new JsonObject();
            answer.addProperty("memberId", memberId);
            answer.add("tokens", tokens);
            return Response.ok(answer);
        });
        b.route("GET", "/articles/categories", r -> {
            if (!b.hasApiKey(r)) {
                return Response.status(401);
            }
            JsonArray categories = new JsonArray();
            for (JsonElement category : articles(b).getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("type").getAsString().equals(r.query("type"))) {
                    categories.add(category);
                }
            }
            return Response.ok(categories);
        });
        b.route("GET", "/articles/categories/{id}/articles", r -> {
            if (!b.hasApiKey(r)) {
                return Response.status(401);
            }
            String categoryId = r.param("id");
            boolean known = false;
            for (JsonElement category : articles(b).getAsJsonArray("categories")) {
                known |= category.getAsJsonObject().get("id").getAsString().equals(categoryId);
            }
            if (!known) {
                return notFound("no category " + categoryId);
            }
            JsonArray items = new JsonArray();
            for (JsonElement article : articles(b).getAsJsonArray("items")) {
                if (article.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                    items.add(article);
                }
            }
            return Response.ok(items);
        });
    }

    private static JsonObject articles(StubBackend b) {
        return b.data().getAsJsonObject("articles");
    }

    private static Response notFound(String error) {
        return Response.json(404, Collections.singletonMap("error", error));
    }
}
