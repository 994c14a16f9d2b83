package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * The identity endpoints of the stub back end: account lookup, the OAuth token endpoint
 * (password, refresh token and login-link grants), login links, password reset, registration,
 * the member schema, the logged-in member's profile and consents, phone verification and the
 * confirmation of a phone or e-mail. Members live under "members", the schema under
 * "memberSchema".
 */
public final class IdentityEndpoints {
    private static final int MSISDN_VERIFICATIONS_PER_MEMBER = 3;
    private static final int MIN_PASSWORD_LENGTH = 8;

    private IdentityEndpoints() {
    }

    public static void register(StubBackend b) {
        b.route("GET", "/identity/accounts", r -> {
            if (!b.hasApiKey(r)) {
                return Response.status(401);
            }
            JsonObject member = r.query("email") != null ? byField(b, "email", r.query("email")) : byField(b, "msisdn", r.query("msisdn"));
            return member == null ? Response.json(404, error("account_not_found")) : Response.ok(new JsonObject());
        });
        b.route("POST", "/oauth/token", r -> token(b, r));
        b.route("POST", "/identity/magic-link", r -> sendLink(b, r, "loginLinkToken"));
        b.route("POST", "/identity/password-reset", r -> sendLink(b, r, "passwordResetToken"));
        b.route("POST", "/identity/password", r -> setPassword(b, r));
        b.route("POST", "/identity/register", r -> register(b, r));
        b.route("GET", "/identity/member-schema", r -> b.hasApiKey(r) ? Response.ok(schema(b)) : Response.status(401));
        b.route("POST", "/identity/channels/confirm", r -> confirmChannel(b, r));
        b.route("GET", "/me", r -> withMember(b, r, m -> Response.ok(user(b, m))));
        b.route("PUT", "/me", r -> withMember(b, r, m -> updateProfile(b, m, r.jsonObject())));
        b.route("POST", "/me/consents/accept", r -> withMember(b, r, m -> {
            m.addProperty("consentsAccepted", true);
            return Response.ok(user(b, m));
        }));
        b.route("POST", "/me/consents/{key}", r -> withMember(b, r, m -> saveConsent(b, m, r.param("key"), r.jsonObject())));
        b.route("POST", "/me/msisdn/verification", r -> withMember(b, r, m -> verifyMsisdn(m, r.jsonObject())));
    }

    private interface MemberHandler {
        Response handle(JsonObject member) throws Exception;
    }

    /** Runs the handler for the member whose access token the request carries; 401 without one. */
    private static Response withMember(StubBackend b, Request r, MemberHandler handler) throws Exception {
        Integer id = b.memberId(r);
        JsonObject member = id == null ? null : byId(b, id);
        return member == null ? Response.json(401, error("invalid_token")) : handler.handle(member);
    }

    private static Response token(StubBackend b, Request r) {
        Map<String, String> form = r.form();
        if (!b.apiKey().equals(form.get("client_id"))) {
            return Response.json(401, error("invalid_client"));
        }
        String grant = String.valueOf(form.get("grant_type"));
        JsonObject member = null;
        String refreshToken = null;
        switch (grant) {
            case "password":
                String username = String.valueOf(form.get("username"));
                member = byField(b, username.contains("@") ? "email" : "msisdn", username);
                if (member != null && !member.get("password").getAsString().equals(form.get("password"))) {
                    member = null;
                }
                break;
            case "refresh_token":
                Integer id = b.memberForRefreshToken(String.valueOf(form.get("refresh_token")));
                member = id == null ? null : byId(b, id);
                refreshToken = form.get("refresh_token");
                break;
            case "magic_link":
                member = byField(b, "loginLinkToken", String.valueOf(form.get("token")));
                if (member != null) {
                    member.remove("loginLinkToken");
                }
                break;
            default:
                return Response.json(400, error("unsupported_grant_type"));
        }
        if (member == null) {
            // A grant that matches no member gets 401 here, whereas the OAuth 2.0 token endpoint
            // standard answers invalid_grant with 400 and uses 401 only for invalid_client.
            return Response.json(401, error("invalid_grant"));
        }
        return Response.ok(tokenFor(b, member.get("id").getAsInt(), refreshToken));
    }

    private static JsonObject tokenFor(StubBackend b, int memberId, String refreshToken) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", b.issueToken(memberId));
        token.addProperty("refresh_token", refreshToken != null ? refreshToken : b.issueRefreshToken(memberId));
        token.addProperty("member_id", memberId);
        token.addProperty("token_type", "Bearer");
        return token;
    }

    /**
     * Stores a one-use token under the key for the member with the e-mail, as if e-mailed to them;
     * 400 for a malformed e-mail, 404 when no member has it.
     */
    private static Response sendLink(StubBackend b, Request r, String tokenKey) {
        if (!b.hasApiKey(r)) {
            return Response.status(401);
        }
        String email = String.valueOf(r.form().get("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Response.json(400, error("invalid_email"));
        }
        JsonObject member = byField(b, "email", email);
        if (member == null) {
            return Response.json(404, error("account_not_found"));
        }
        member.addProperty(tokenKey, tokenKey + "-" + UUID.randomUUID());
        return Response.ok(new JsonObject());
    }

    private static Response setPassword(StubBackend b, Request r) {
        Map<String, String> form = r.form();
        JsonObject member = byField(b, "email", form.get("email"));
        if (!b.hasApiKey(r) || member == null || !member.has("passwordResetToken")
                || !member.get("passwordResetToken").getAsString().equals(form.get("token"))) {
            return Response.json(400, error("invalid_token"));
        }
        String password = String.valueOf(form.get("password"));
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Response.json(400, error("password_too_short"));
        }
        member.addProperty("password", password);
        member.remove("passwordResetToken");
        return Response.ok(new JsonObject());
    }

    /**
     * Creates the member: 201 with a token when a password was given, else 202 after e-mailing a
     * login link. Refused fields answer 400 (409 when the e-mail or phone has an account).
     */
    private static Response register(StubBackend b, Request r) {
        if (!b.hasApiKey(r)) {
            return Response.status(401);
        }
        JsonObject body = r.jsonObject();
        String email = text(body, "email");
        String msisdn = text(body, "msisdn");
        JsonArray errors = new JsonArray();
        if (email.isEmpty() && msisdn.isEmpty()) {
            errors.add(fieldError("email", "required"));
        }
        if (text(body, "firstName").isEmpty()) {
            errors.add(fieldError("firstName", "required"));
        }
        JsonObject consents = body.has("consents") ? body.getAsJsonObject("consents") : new JsonObject();
        for (Map.Entry<String, JsonElement> consent : schema(b).getAsJsonObject("consents").entrySet()) {
            if (consent.getValue().getAsJsonObject().get("required").getAsBoolean() && !status(consents, consent.getKey())) {
                errors.add(fieldError(consent.getKey(), "required"));
            }
        }
        if (errors.size() > 0) {
            return Response.json(400, errors(errors));
        }
        if (!email.isEmpty() && byField(b, "email", email) != null) {
            errors.add(fieldError("email", "exists"));
        }
        if (!msisdn.isEmpty() && byField(b, "msisdn", msisdn) != null) {
            errors.add(fieldError("msisdn", "exists"));
        }
        if (errors.size() > 0) {
            return Response.json(409, errors(errors));
        }
        int id = 0;
        for (JsonElement member : members(b)) {
            id = Math.max(id, member.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", ++id);
        for (String key : new String[]{"email", "msisdn", "firstName", "lastName", "country", "password"}) {
            if (!text(body, key).isEmpty()) {
                member.addProperty(key, text(body, key));
            }
        }
        JsonObject statuses = new JsonObject();
        for (Map.Entry<String, JsonElement> consent : consents.entrySet()) {
            statuses.addProperty(consent.getKey(), status(consents, consent.getKey()));
        }
        member.add("consents", statuses);
        member.addProperty("consentsAccepted", true);
        members(b).add(member);
        if (member.has("password")) {
            return Response.json(201, tokenFor(b, id, null));
        }
        member.addProperty("loginLinkToken", "loginLinkToken-" + UUID.randomUUID());
        return Response.json(202, new JsonObject());
    }

    private static Response confirmChannel(StubBackend b, Request r) {
        Map<String, String> form = r.form();
        boolean email = "email".equals(form.get("channel"));
        JsonObject member = byField(b, email ? "emailVerificationToken" : "msisdnVerificationToken", form.get("token"));
        if (!b.hasApiKey(r) || member == null) {
            return Response.json(404, error("invalid_token"));
        }
        if (email) {
            member.remove("emailVerificationToken");
            member.addProperty("emailVerified", true);
        } else {
            member.add("msisdn", member.remove("pendingMsisdn"));
            member.remove("msisdnVerificationToken");
        }
        return Response.ok(new JsonObject());
    }

    /** Applies personal details and consent statuses, unless a field is refused (400). */
    private static Response updateProfile(StubBackend b, JsonObject member, JsonObject body) {
        JsonObject details = body.has("personalDetails") ? body.getAsJsonObject("personalDetails") : new JsonObject();
        JsonObject consents = body.has("consents") ? body.getAsJsonObject("consents") : new JsonObject();
        JsonObject schemaConsents = schema(b).getAsJsonObject("consents");
        JsonArray errors = new JsonArray();
        if (details.has("firstName") && text(details, "firstName").isEmpty()) {
            errors.add(fieldError("firstName", "required"));
        }
        for (String key : consents.keySet()) {
            JsonObject entry = schemaConsents.getAsJsonObject(key);
            boolean on = status(consents, key);
            if (entry == null) {
                errors.add(fieldError(key, "invalid"));
            } else if (!on && entry.get("required").getAsBoolean()) {
                errors.add(fieldError(key, "required"));
            } else if (on && entry.has("property") && text(member, entry.get("property").getAsString()).isEmpty()) {
                errors.add(fieldError(key, "missing_property"));
            }
        }
        if (errors.size() > 0) {
            return Response.json(400, errors(errors));
        }
        for (String key : new String[]{"firstName", "lastName"}) {
            if (details.has(key)) {
                member.addProperty(key, text(details, key));
            }
        }
        for (String key : consents.keySet()) {
            statuses(member).addProperty(key, status(consents, key));
        }
        return Response.ok(user(b, member));
    }

    /** Switches the consent on with the phone number or e-mail it needs. */
    private static Response saveConsent(StubBackend b, JsonObject member, String key, JsonObject body) {
        JsonObject entry = schema(b).getAsJsonObject("consents").getAsJsonObject(key);
        if (entry == null) {
            return Response.json(404, error("consent_not_found"));
        }
        if (entry.has("property")) {
            String property = entry.get("property").getAsString();
            String value = text(body, "property");
            boolean valid = "msisdn".equals(property) ? value.matches("\\+\\d{8,15}") : value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (!valid) {
                JsonArray errors = new JsonArray();
                errors.add(fieldError(key, "invalid"));
                return Response.json(400, errors(errors));
            }
            member.addProperty(property, value);
        }
        statuses(member).addProperty(key, !body.has("status") || body.get("status").getAsBoolean());
        return Response.ok(user(b, member));
    }

    /** Sends a confirmation link to the number: 400 when it is not one, 429 past the member's limit. */
    private static Response verifyMsisdn(JsonObject member, JsonObject body) {
        String msisdn = text(body, "msisdn");
        if (!msisdn.matches("\\+\\d{8,15}")) {
            return Response.json(400, error("invalid_msisdn"));
        }
        int requests = member.has("msisdnVerificationRequests") ? member.get("msisdnVerificationRequests").getAsInt() : 0;
        if (requests >= MSISDN_VERIFICATIONS_PER_MEMBER) {
            return Response.json(429, error("rate_limited"));
        }
        member.addProperty("msisdnVerificationRequests", requests + 1);
        member.addProperty("pendingMsisdn", msisdn);
        member.addProperty("msisdnVerificationToken", "msisdnVerificationToken-" + UUID.randomUUID());
        return Response.json(202, new JsonObject());
    }

    /** The member as the app sees them; each consent carries its schema title and required flag. */
    private static JsonObject user(StubBackend b, JsonObject member) {
        JsonObject details = new JsonObject();
        for (String key : new String[]{"firstName", "lastName", "email", "msisdn"}) {
            if (member.has(key)) {
                details.add(key, member.get(key));
            }
        }
        JsonObject profile = new JsonObject();
        profile.add("personalDetails", details);
        JsonObject consents = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : schema(b).getAsJsonObject("consents").entrySet()) {
            JsonObject consent = new JsonObject();
            consent.addProperty("status", status(statuses(member), entry.getKey()));
            consent.add("title", entry.getValue().getAsJsonObject().get("title"));
            consent.add("required", entry.getValue().getAsJsonObject().get("required"));
            consents.add(entry.getKey(), consent);
        }
        JsonObject userConsents = new JsonObject();
        userConsents.add("consents", consents);
        userConsents.addProperty("acceptanceRequired", !member.has("consentsAccepted") || !member.get("consentsAccepted").getAsBoolean());
        JsonObject user = new JsonObject();
        user.add("id", member.get("id"));
        user.add("profile", profile);
        user.add("consents", userConsents);
        return user;
    }

    private static JsonArray members(StubBackend b) {
        return b.data().getAsJsonArray("members");
    }

    private static JsonObject schema(StubBackend b) {
        return b.data().getAsJsonObject("memberSchema");
    }

    private static JsonObject byId(StubBackend b, int id) {
        for (JsonElement member : members(b)) {
            if (member.getAsJsonObject().get("id").getAsInt() == id) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member whose field has the value (e-mails in any case), or null. */
    private static JsonObject byField(StubBackend b, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : members(b)) {
            JsonObject member = element.getAsJsonObject();
            if (member.has(field) && !member.get(field).isJsonNull() && member.get(field).getAsString().equalsIgnoreCase(value)) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject statuses(JsonObject member) {
        if (!member.has("consents")) {
            member.add("consents", new JsonObject());
        }
        return member.getAsJsonObject("consents");
    }

    /** A consent's status, given as a Boolean or as {"status": Boolean}; false when absent. */
    private static boolean status(JsonObject consents, String key) {
        JsonElement value = consents.get(key);
        if (value != null && value.isJsonObject()) {
            value = value.getAsJsonObject().get("status");
        }
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject error(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    private static JsonObject fieldError(String field, String code) {
        JsonObject error = new JsonObject();
        error.addProperty("type", "field_error");
        error.addProperty("field", field);
        error.addProperty("code", code);
        return error;
    }

    private static JsonObject errors(JsonArray errors) {
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return body;
    }
}
