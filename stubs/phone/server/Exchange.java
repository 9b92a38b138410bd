// Stand-in server: one request (its form parameters, its session) and the reply built for it in the app's envelope.
package server;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The reply is always HTTP 200 with
 * {"_tkn_": token of the session (if any), "_login_": 1 or 0, "result": {...} or [...]}.
 * An object result starts as {"error": 0}; error() and fieldError() turn it into an app error
 * ({"error": 1, "msg": ...} or {"error": 1, "errors": {field: text}}), as the app reads them.
 */
public final class Exchange {

    /** Text of the reply to a member who is not signed in. */
    public static final String LOGIN_REQUIRED = "برای این کار ابتدا وارد حساب کاربری خود شوید.";

    private final StandInServer server;
    private final String method;
    private final String path;
    private final RecordedRequest request;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final JSONObject top = new JSONObject();
    private JSONObject result = new JSONObject();
    private JSONArray resultArray;
    private Store.Session session;
    private boolean sessionStarted;
    private String newCookie;
    private byte[] rawBody;
    private String rawType;
    private MockResponse upgrade;

    Exchange(StandInServer server, RecordedRequest request, String path) throws Exception {
        this.server = server;
        this.request = request;
        this.method = request.getMethod();
        this.path = path;
        result.put("error", 0);
        HttpUrl url = request.getRequestUrl();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                for (String value : url.queryParameterValues(name)) {
                    addParam(name, value == null ? "" : value);
                }
            }
        }
        String contentType = request.getHeader("Content-Type");
        if (request.getBodySize() > 0 && (contentType == null || contentType.contains("x-www-form-urlencoded"))) {
            parseForm(request.getBody().clone().readString(StandardCharsets.UTF_8));
        }
        session = resolveSession();
    }

    private void parseForm(String body) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            addParam(name, value);
        }
    }

    private void addParam(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /**
     * The session of the _tkn_ parameter or of the ARMANGAR cookie; when both name a live session,
     * the newer one (a login answered with an error, such as an unfinished sign-up, leaves the
     * app with the new cookie only).
     */
    private Store.Session resolveSession() {
        Store.Session byToken = server.store().session(param("_tkn_"));
        Store.Session byCookie = server.store().session(cookie("ARMANGAR"));
        if (byToken == null) {
            return byCookie;
        }
        if (byCookie == null) {
            return byToken;
        }
        return byCookie.serial > byToken.serial ? byCookie : byToken;
    }

    /** The value of a cookie the request came with, or null. */
    public String cookie(String name) {
        String header = request.getHeader("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String item = part.trim();
            if (item.startsWith(name + "=")) {
                return item.substring(name.length() + 1);
            }
        }
        return null;
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public Locations locations() {
        return server.store().locations();
    }

    public ServerConfig config() {
        return server.config();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    /** The first value sent under name, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The first value sent under name, trimmed; fallback when it is missing or blank. */
    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** The value as an int, or null when it is missing or not a number. */
    public Integer intParam(String name) {
        String value = param(name, null);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every value sent as name, name[] or name[0], name[1], … (indexed ones in index order). */
    public List<String> params(String name) {
        List<String> values = new ArrayList<>();
        if (params.containsKey(name)) {
            values.addAll(params.get(name));
        }
        if (params.containsKey(name + "[]")) {
            values.addAll(params.get(name + "[]"));
        }
        Map<Integer, String> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(name + "[") && key.endsWith("]")) {
                try {
                    indexed.put(Integer.parseInt(key.substring(name.length() + 1, key.length() - 1)), entry.getValue().get(0));
                } catch (NumberFormatException ignored) {
                    // name[] or a named key: not an index
                }
            }
        }
        values.addAll(indexed.values());
        return values;
    }

    public boolean hasParam(String name) {
        return params.containsKey(name);
    }

    /** Every parameter, for the log. */
    Map<String, List<String>> allParams() {
        return params;
    }

    public Store.Session session() {
        return session;
    }

    /** The signed-in member, or null. */
    public Account user() {
        return session == null ? null : server.store().account(session.accountId);
    }

    /** The signed-in member; when there is none the reply becomes the "log in first" error and null is returned. */
    public Account requireUser() throws Exception {
        Account user = user();
        if (user == null) {
            error(LOGIN_REQUIRED);
        }
        return user;
    }

    /** Opens a new session for the member: its token goes out as _tkn_ and as the ARMANGAR cookie. */
    public Store.Session signIn(Account account) {
        session = server.store().openSession(account);
        sessionStarted = true;
        return session;
    }

    /** Ends the current session, if any. */
    public void signOut() {
        if (session != null) {
            server.store().closeSession(session.token);
            session = null;
        }
    }

    /** Sends the ARMANGAR cookie with this value (a session of the server's own, not a sign-in). */
    public void setCookie(String value) {
        newCookie = value;
    }

    /** Replies with these bytes as they are (an image, a file download) instead of the JSON envelope. */
    public void raw(byte[] body, String contentType) {
        rawBody = body;
        rawType = contentType;
    }

    /** The object result ({"error": 0} until an error is set), to add payload keys to. */
    public JSONObject result() {
        return result;
    }

    /** Replies with an array as result (lookup lists). */
    public void resultArray(JSONArray array) {
        resultArray = array;
    }

    /** An app error with a message: result {"error": 1, "msg": text}. */
    public void error(String message) throws Exception {
        result.put("error", 1);
        result.put("msg", message);
    }

    /** An app error about one field: result {"error": 1, "errors": {field: text}}. */
    public void fieldError(String field, String message) throws Exception {
        result.put("error", 1);
        JSONObject errors = result.optJSONObject("errors");
        if (errors == null) {
            errors = new JSONObject();
            result.put("errors", errors);
        }
        errors.put(field, message);
    }

    public boolean failed() {
        return result.optInt("error") != 0;
    }

    /** A key beside result at the top of the envelope. */
    public void top(String key, Object value) throws Exception {
        top.put(key, value);
    }

    /** Replies with this response instead of the envelope (a WebSocket upgrade). */
    public void respond(MockResponse response) {
        upgrade = response;
    }

    MockResponse toResponse() throws Exception {
        if (upgrade != null) {
            return upgrade;
        }
        if (rawBody != null) {
            MockResponse response = new MockResponse()
                    .setResponseCode(200)
                    .setHeader("Content-Type", rawType)
                    .setBody(new okio.Buffer().write(rawBody));
            if (newCookie != null) {
                response.addHeader("Set-Cookie", "ARMANGAR=" + newCookie + "; Path=/; HttpOnly");
            }
            return response;
        }
        JSONObject envelope = new JSONObject();
        if (session != null) {
            envelope.put("_tkn_", session.token);
        }
        envelope.put("_login_", session != null ? 1 : 0);
        for (Iterator<String> keys = top.keys(); keys.hasNext(); ) {
            String key = keys.next();
            envelope.put(key, top.get(key));
        }
        envelope.put("result", resultArray != null ? resultArray : result);
        MockResponse response = new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(asciiOnly(envelope.toString()));
        if (sessionStarted && session != null) {
            response.addHeader("Set-Cookie", "ARMANGAR=" + session.token + "; Path=/; HttpOnly");
        } else if (newCookie != null) {
            response.addHeader("Set-Cookie", "ARMANGAR=" + newCookie + "; Path=/; HttpOnly");
        }
        return response;
    }

    /** A one-line account of the reply, for the server's log. */
    String summary() {
        if (rawBody != null) {
            return rawType + ", " + rawBody.length + " bytes";
        }
        if (resultArray != null) {
            return "[" + resultArray.length() + " items]";
        }
        if (result.optInt("error") == 0) {
            return "ok";
        }
        JSONObject errors = result.optJSONObject("errors");
        return "error: " + (errors != null ? errors.toString() : result.optString("msg"));
    }

    /**
     * JSON with every character above ASCII written as a \\u escape, so the reply reads the same
     * whatever charset the app decodes it with.
     */
    static String asciiOnly(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x7f) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
