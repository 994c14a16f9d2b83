package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request to the stub back end. */
public final class Request {
    public final String body;
    private final Map<String, String> params;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> headers;

    Request(Map<String, String> params, Map<String, List<String>> query,
            Map<String, List<String>> headers, String body) {
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    /** A path parameter ({name} in the route). */
    public String param(String name) {
        return params.get(name);
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A header, by name in any case, or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** The body as JSON (JsonNull when empty). */
    public JsonElement json() {
        return body == null || body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
    }

    /** The body as a JSON object. */
    public JsonObject jsonObject() {
        return json().getAsJsonObject();
    }

    /** The body as form fields (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
