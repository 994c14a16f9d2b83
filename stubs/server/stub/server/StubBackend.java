package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the loyalty back end, which cannot be had here: an HTTP server on loopback whose
 * in-memory data is seeded from stubs/data.json. Each area registers the endpoints that the app's
 * own API interfaces call (the *Endpoints classes beside this one) and does the real work on the
 * data: logins check passwords and issue tokens, using an offer lowers its uses, and so on.
 */
public final class StubBackend implements AutoCloseable {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private StubBackend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        AppEndpoints.register(this);
        IdentityEndpoints.register(this);
        LinksEndpoints.register(this);
        ShopsEndpoints.register(this);
        OffersEndpoints.register(this);
        RewardsEndpoints.register(this);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static StubBackend start() throws IOException {
        return start(0);
    }

    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    /** The seed file: stubs/data.json under the working directory, or the stub.data property. */
    private static File dataFile() {
        return new File(System.getProperty("stub.data", "stubs/data.json"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiKey() {
        return data.get("apiKey").getAsString();
    }

    /** Points the app's Settings at this server; call before the App is created. */
    public StubBackend pointAppHere() {
        System.setProperty("loyalty.apiBaseUrl", baseUrl());
        System.setProperty("loyalty.apiKey", apiKey());
        return this;
    }

    /** Reloads the seed data and forgets every token issued and every request seen. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        accessTokens.clear();
        refreshTokens.clear();
        requestLog.clear();
    }

    /**
     * The live data, seeded from the data file; endpoints read and change it. Handlers look it up
     * on each request (reset replaces it).
     */
    public synchronized JsonObject data() {
        return data;
    }

    /** Each request as "METHOD /path?query", in arrival order. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /**
     * Adds an endpoint. Path segments written {name} match any one segment and are handed to the
     * handler as path parameters.
     */
    public synchronized void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** A new access token for the member. */
    public synchronized String issueToken(int memberId) {
        String token = "at-" + UUID.randomUUID();
        accessTokens.put(token, memberId);
        return token;
    }

    /** A new refresh token for the member. */
    public synchronized String issueRefreshToken(int memberId) {
        String token = "rt-" + UUID.randomUUID();
        refreshTokens.put(token, memberId);
        return token;
    }

    /** The member a refresh token belongs to, or null. */
    public synchronized Integer memberForRefreshToken(String token) {
        return refreshTokens.get(token);
    }

    /** Makes every access token of the member invalid, as when it expires. */
    public synchronized void expireTokens(int memberId) {
        accessTokens.values().removeIf(id -> id == memberId);
    }

    /** The member whose access token the request carries ("Authorization: Bearer <token>"), or null. */
    public synchronized Integer memberId(Request request) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(header.substring("Bearer ".length()).trim());
    }

    /** True when the request carries this back end's API key in X-Api-Key or in api_key. */
    public boolean hasApiKey(Request request) {
        String key = request.header("X-Api-Key");
        if (key == null) {
            key = request.query("api_key");
        }
        return apiKey().equals(key);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            requestLog.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            response = dispatch(method, path, rawQuery, exchange.getRequestHeaders(), body);
        } catch (Exception e) {
            response = Response.json(500, Collections.singletonMap("error", String.valueOf(e)));
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response dispatch(String method, String path, String rawQuery, Map<String, List<String>> headers, String body)
            throws Exception {
        String[] segments = split(path);
        List<Route> candidates;
        synchronized (this) {
            candidates = new ArrayList<>(routes);
        }
        for (Route route : candidates) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean matches = true;
            for (int i = 0; i < segments.length && matches; i++) {
                String expected = route.segments[i];
                if (expected.startsWith("{") && expected.endsWith("}")) {
                    params.put(expected.substring(1, expected.length() - 1), decode(segments[i]));
                } else {
                    matches = expected.equals(segments[i]);
                }
            }
            if (matches) {
                Request request = new Request(params, parseQuery(rawQuery), headers, body);
                synchronized (this) {
                    return route.handler.handle(request);
                }
            }
        }
        return Response.json(404, Collections.singletonMap("error", "no endpoint " + method + " " + path));
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
