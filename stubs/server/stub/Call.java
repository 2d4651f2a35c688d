package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it. */
public class Call {
    final StubServer server;
    final String api;
    final String httpMethod;
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, List<String>> headers;
    final byte[] body;
    final String contentType;
    Map<String, String> pathParams = Collections.emptyMap();
    JsonObject data;
    String sessionKey;
    private JsonObject json;
    /** Headers sent with a REST reply (e.g. Set-Cookie for a session the app keeps in its cookie jar). */
    public final Map<String, String> replyHeaders = new LinkedHashMap<>();

    Call(StubServer server, String api, String httpMethod, String path, Map<String, String> query,
         Map<String, List<String>> headers, byte[] body) {
        this.server = server;
        this.api = api;
        this.httpMethod = httpMethod;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        String ct = null;
        for (Map.Entry<String, List<String>> h : headers.entrySet())
            if (h.getKey() != null && h.getKey().equalsIgnoreCase("Content-Type") && !h.getValue().isEmpty())
                ct = h.getValue().get(0);
        this.contentType = ct == null ? "" : ct;
        this.form = this.contentType.startsWith("application/x-www-form-urlencoded")
                ? parseQuery(body()) : Collections.<String, String>emptyMap();
    }

    /** The old API's decrypted data (an empty object when the app sent none). */
    public JsonObject data() {
        return data == null ? new JsonObject() : data;
    }

    /** A string member of the old API's data, or null. */
    public String str(String key) {
        return Store.str(data(), key);
    }

    /** A query, form or JSON-body parameter, or null. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonObject j = json();
        return j == null ? null : Store.str(j, name);
    }

    /** A {name} part of the REST path pattern. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** The path below the API's base, e.g. "account/self/balance". */
    public String path() {
        return path;
    }

    public String method() {
        return httpMethod;
    }

    public String api() {
        return api;
    }

    /** The first value of a request header (case-insensitive), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> h : headers.entrySet())
            if (h.getKey() != null && h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty())
                return h.getValue().get(0);
        return null;
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public byte[] bodyBytes() {
        return body;
    }

    /** The body as a JSON object, or null when it is none. */
    public JsonObject json() {
        if (json == null && contentType.contains("json")) {
            try {
                JsonElement e = new JsonParser().parse(body());
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /** The session key the app sent: the old API's sessionkey, or a REST token/session header or parameter. */
    public String sessionKey() {
        if (sessionKey != null) return sessionKey;
        for (String n : new String[]{"sessionkey", "sessionid", "token", "Authorization", "session"}) {
            String v = header(n);
            if (v == null) v = param(n);
            if (v != null && !v.isEmpty()) return v.startsWith("Bearer ") ? v.substring(7) : v;
        }
        return null;
    }

    /** The session's user; a call without a live session is refused with code 104. */
    public JsonObject user() {
        JsonObject u = server.store().sessionUser(sessionKey());
        if (u == null) throw new ApiError(104, "登录超时");
        return u;
    }

    public Store store() {
        return server.store();
    }

    public StubServer server() {
        return server;
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }
}
