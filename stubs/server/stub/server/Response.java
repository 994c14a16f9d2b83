package stub.server;

import com.google.gson.JsonElement;

/** What an endpoint answers. */
public final class Response {
    final int status;
    final String body;
    final String contentType;

    private Response(int status, String body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    /** A JSON body: a JsonElement as it is, anything else through Gson. */
    public static Response json(int status, Object body) {
        String json = body instanceof JsonElement ? body.toString() : StubBackend.GSON.toJson(body);
        return new Response(status, json, "application/json; charset=utf-8");
    }

    public static Response ok(Object body) {
        return json(200, body);
    }

    /** No body. */
    public static Response status(int status) {
        return new Response(status, "", "text/plain");
    }
}
