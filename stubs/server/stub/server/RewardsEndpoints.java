package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rewards programme (data key "rewards"): a member's status with points, level and pages of
 * point activities, achievements, joining and leaving, the shop, purchases, buying (spends points
 * and lowers stock) and using. Members' rewards state is keyed by member id under "members"; a
 * member's points are the sum of their activities.
 */
public final class RewardsEndpoints {
    private RewardsEndpoints() {
    }

    public static void register(StubBackend b) {
        String base = "/rewards/{slug}/";
        b.route("GET", base + "status", r -> member(b, r, false, m -> status(b, m, r.query("page"))));
        b.route("GET", base + "achievements", r -> member(b, r, true, m -> Response.ok(achievements(b, m))));
        b.route("POST", base + "opt-in", r -> member(b, r, false, m -> {
            m.addProperty("opted_in", true);
            return Response.status(204);
        }));
        b.route("POST", base + "opt-out", r -> member(b, r, true, m -> {
            // Leaving forfeits the points and the purchases.
            m.addProperty("opted_in", false);
            m.add("activities", new JsonArray());
            m.add("purchased", new JsonArray());
            return Response.status(204);
        }));
        b.route("GET", base + "shop", r -> member(b, r, true, m -> Response.ok(rewards(b).get("shop"))));
        b.route("GET", base + "purchased", r -> member(b, r, true, m -> Response.ok(m.get("purchased"))));
        b.route("POST", base + "shop/{id}/buy", r -> member(b, r, true, m -> buy(b, m, Integer.parseInt(r.param("id")))));
        b.route("POST", base + "purchased/{id}/use", r -> member(b, r, true, m -> use(m, Integer.parseInt(r.param("id")))));
    }

    private interface MemberHandler {
        Response handle(JsonObject member);
    }

    /** Checks the API key and the member's token (and membership where needed), then answers. */
    private static Response member(StubBackend b, Request request, boolean optedIn, MemberHandler handler) {
        if (!b.hasApiKey(request)) {
            return error(403, "invalid_api_key");
        }
        Integer memberId = b.memberId(request);
        if (memberId == null) {
            return error(401, "invalid_token");
        }
        JsonObject members = rewards(b).getAsJsonObject("members");
        JsonObject member = members.getAsJsonObject(String.valueOf(memberId));
        if (member == null) {
            member = new JsonObject();
            member.addProperty("opted_in", false);
            member.add("activities", new JsonArray());
            member.add("purchased", new JsonArray());
            members.add(String.valueOf(memberId), member);
        }
        if (optedIn && !member.get("opted_in").getAsBoolean()) {
            return error(403, "not_opted_in");
        }
        return handler.handle(member);
    }

    private static Response status(StubBackend b, JsonObject member, String pageParam) {
        JsonObject rewards = rewards(b);
        JsonArray activities = member.getAsJsonArray("activities");
        int pageSize = rewards.get("pageSize").getAsInt();
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        int totalPages = Math.max(1, (activities.size() + pageSize - 1) / pageSize);
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(activities.size(), page * pageSize); i++) {
            pageItems.add(activities.get(i));
        }
        int earned = earned(member);
        JsonArray levels = rewards.getAsJsonArray("levels");
        int level = level(levels, earned);
        JsonObject status = new JsonObject();
        status.addProperty("opted_in", member.get("opted_in").getAsBoolean());
        status.addProperty("points", points(member));
        status.addProperty("level_name", levels.get(level).getAsJsonObject().get("name").getAsString());
        if (level + 1 < levels.size()) {
            int from = threshold(levels, level);
            int to = threshold(levels, level + 1);
            status.addProperty("next_level_name", levels.get(level + 1).getAsJsonObject().get("name").getAsString());
            status.addProperty("points_to_next_level", to - earned);
            status.addProperty("level_progress", (earned - from) * 100 / (to - from));
        } else {
            status.addProperty("level_progress", 100);
        }
        status.add("activities", pageItems);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_pages", totalPages);
        status.add("pagination_info", pagination);
        return Response.ok(status);
    }

    /** Points earned per activity type, and per month for the last six months with points. */
    private static JsonObject achievements(StubBackend b, JsonObject member) {
        JsonArray types = rewards(b).getAsJsonArray("achievementTypes");
        JsonArray byType = new JsonArray();
        Map<String, Integer> byMonth = new TreeMap<>();
        for (JsonElement type : types) {
            String name = type.getAsJsonObject().get("type").getAsString();
            int total = 0;
            for (JsonElement element : member.getAsJsonArray("activities")) {
                JsonObject activity = element.getAsJsonObject();
                int amount = activity.get("amount").getAsInt();
                if (amount > 0 && activity.get("type").getAsString().equals(name)) {
                    total += amount;
                    byMonth.merge(activity.get("date").getAsString().substring(0, 7), amount, Integer::sum);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("type", name);
            entry.addProperty("total_amount_earned", total);
            byType.add(entry);
        }
        JsonArray months = new JsonArray();
        int skip = Math.max(0, byMonth.size() - 6);
        for (Map.Entry<String, Integer> month : byMonth.entrySet()) {
            if (skip-- > 0) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("month", month.getKey());
            entry.addProperty("points", month.getValue());
            months.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("by_type", byType);
        result.add("by_month", months);
        result.add("info", types);
        return result;
    }

    private static Response buy(StubBackend b, JsonObject member, int rewardId) {
        JsonObject reward = null;
        for (JsonElement element : rewards(b).getAsJsonArray("shop")) {
            if (element.getAsJsonObject().get("id").getAsInt() == rewardId) {
                reward = element.getAsJsonObject();
            }
        }
        if (reward == null) {
            return error(404, "no_such_reward");
        }
        if (reward.get("required_member_level").getAsInt() > level(rewards(b).getAsJsonArray("levels"), earned(member)) + 1) {
            return error(403, "level_too_low");
        }
        JsonElement stock = reward.get("remaining_stock");
        if (stock != null && !stock.isJsonNull() && stock.getAsInt() <= 0) {
            return error(409, "out_of_stock");
        }
        int price = reward.get("price").getAsInt();
        if (points(member) < price) {
            return error(409, "not_enough_points");
        }
        if (stock != null && !stock.isJsonNull()) {
            reward.addProperty("remaining_stock", stock.getAsInt() - 1);
        }
        String today = LocalDate.now().toString();
        JsonObject spent = new JsonObject();
        spent.addProperty("type", "reward");
        spent.addProperty("amount", -price);
        spent.addProperty("date", today);
        prepend(member.getAsJsonArray("activities"), spent);
        JsonObject rewardsData = rewards(b);
        int purchaseId = rewardsData.get("nextPurchaseId").getAsInt();
        rewardsData.addProperty("nextPurchaseId", purchaseId + 1);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("id", purchaseId);
        purchase.add("name", reward.get("name"));
        purchase.add("files", reward.get("files"));
        purchase.addProperty("expires_at", LocalDate.now().plusDays(30).toString());
        purchase.add("used_at", JsonNull.INSTANCE);
        prepend(member.getAsJsonArray("purchased"), purchase);
        return Response.json(201, purchase);
    }

    private static Response use(JsonObject member, int purchaseId) {
        for (JsonElement element : member.getAsJsonArray("purchased")) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("id").getAsInt() != purchaseId) {
                continue;
            }
            if (purchase.has("used_at") && !purchase.get("used_at").isJsonNull()) {
                return error(409, "already_used");
            }
            if (LocalDate.parse(purchase.get("expires_at").getAsString()).isBefore(LocalDate.now())) {
                return error(409, "expired");
            }
            purchase.addProperty("used_at", LocalDate.now().toString());
            return Response.ok(purchase);
        }
        return error(404, "no_such_purchase");
    }

    private static int points(JsonObject member) {
        int points = 0;
        for (JsonElement activity : member.getAsJsonArray("activities")) {
            points += activity.getAsJsonObject().get("amount").getAsInt();
        }
        return points;
    }

    private static int earned(JsonObject member) {
        int earned = 0;
        for (JsonElement activity : member.getAsJsonArray("activities")) {
            earned += Math.max(0, activity.getAsJsonObject().get("amount").getAsInt());
        }
        return earned;
    }

    /** The index of the highest level whose threshold the points ever earned reach. */
    private static int level(JsonArray levels, int earned) {
        int level = 0;
        while (level + 1 < levels.size() && earned >= threshold(levels, level + 1)) {
            level++;
        }
        return level;
    }

    private static int threshold(JsonArray levels, int index) {
        return levels.get(index).getAsJsonObject().get("points").getAsInt();
    }

    private static void prepend(JsonArray array, JsonElement element) {
        JsonArray copy = array.deepCopy();
        while (array.size() > 0) {
            array.remove(0);
        }
        array.add(element);
        array.addAll(copy);
    }

    private static JsonObject rewards(StubBackend b) {
        return b.data().getAsJsonObject("rewards");
    }

    private static Response error(int status, String error) {
        return Response.json(status, Collections.singletonMap("error", error));
    }
}
