package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.handlers.Handlers;

/**
 * The backend stand-in: one JDK HTTP server on 127.0.0.1 that plays the app's four servers under the bases
 * {@code /old/}, {@code /res/}, {@code /ny/} and {@code /oil/}. Under every base it answers the host list
 * ({@code list_5.php}, the older {@code list_3.php}), the probe ({@code load_5.php}, {@code load_3.php}) and the server time ({@code list_date.php}); under /old/ it
 * speaks the old API (routed by {@code method}, Des3 data keyed by KEY_SEED + random, MD5 sign); REST calls are
 * routed by HTTP method and path pattern.
 */
public class StubServer {
    /** The old API's key seed, as the app's CommAsyncTask and MapToMap write it. */
    public static final String KEY_SEED = "KEY_SEED_PLACEHOLDER";
    public static final List<String> APIS = Arrays.asList("old", "res", "ny", "oil");

    /** A handler: returns the old API's data (or a REST API's whole reply), or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String httpMethod;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String httpMethod, Pattern pattern, List<String> names, Handler handler) {
            this.httpMethod = httpMethod;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Handler> oldHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<Route>> restRoutes = new ConcurrentHashMap<>();
    private volatile Store store;
    private HttpServer http;
    /** Calls received, "api method-or-path", for tests that check what the app asked. */
    public final List<String> log = java.util.Collections.synchronizedList(new ArrayList<String>());

    public StubServer(Store store) {
        this.store = store;
    }

    /** Starts a stand-in with every part's handlers on the port (0 = a free port). */
    public static StubServer start(int port) {
        StubServer s = new StubServer(Store.seeded());
        Handlers.registerAll(s);
        s.listen(port);
        return s;
    }

    public void listen(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL of an API: http://127.0.0.1:port/api/ */
    public String url(String api) {
        return "http://127.0.0.1:" + port() + "/" + api + "/";
    }

    public Store store() {
        return store;
    }

    /** Drops every change: the store is read again from the seed, and every session ends. */
    public void reset() {
        store = Store.seeded();
        log.clear();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** Registers an old-API call by its method name. */
    public void old(String method, Handler handler) {
        oldHandlers.put(method, handler);
    }

    /** Registers a REST call: path pattern below the API's base, with {name} parts. */
    public void rest(String api, String httpMethod, String pathPattern, Handler handler) {
        pathPattern = trimSlashes(pathPattern);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pathPattern);
        StringBuffer re = new StringBuffer();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(pathPattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(pathPattern.substring(last)));
        String p = re.toString();
        restRoutes.computeIfAbsent(api, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new Route(httpMethod.toUpperCase(), Pattern.compile(p), names, handler));
    }

    private static String trimSlashes(String s) {
        return s.replaceAll("^/+|/+$", "");
    }

    /**
     * The host list that list_5.php hands out: each API's base under its key, twice (by name and by address, the
     * same server). The app's probe keeps the last host that answers, so the address form is chosen.
     */
    public JsonObject hostList() {
        JsonObject data = new JsonObject();
        data.add("oldapp", hosts(1, url("old")));
        data.add("res", hosts(2, url("res")));
        data.add("ny", hosts(3, url("ny")));
        data.add("oil", hosts(4, url("oil")));
        return data;
    }

    private static JsonObject hosts(int type, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        JsonArray list = new JsonArray();
        list.add(url.replace("127.0.0.1", "localhost"));
        list.add(url);
        o.add("list", list);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String[] parts = rawPath.replaceFirst("^/", "").split("/", 2);
            String api = parts[0];
            String rest = trimSlashes(parts.length > 1 ? java.net.URLDecoder.decode(parts[1], "UTF-8") : "");
            Map<String, String> query = Call.parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (api.equals("old") && ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                query.putAll(Call.parseQuery(new String(body, StandardCharsets.UTF_8)));
            Call call = new Call(this, api, ex.getRequestMethod().toUpperCase(), rest, query,
                    ex.getRequestHeaders(), body);
            if (!APIS.contains(api)) {
                send(ex, 404, GSON.toJson(error(404, "no such server")));
                return;
            }
            if (rest.endsWith("list_5.php")) {
                log.add(api + " list_5.php");
                send(ex, 200, GSON.toJson(reply(0, "", hostList())));
            } else if (rest.endsWith("list_3.php")) {
                JsonArray bases = new JsonArray();
                bases.add(hostList().get("oldapp"));
                bases.add(hostList().get("res"));
                send(ex, 200, GSON.toJson(reply(0, "", new com.google.gson.JsonPrimitive(GSON.toJson(bases)))));
            } else if (rest.endsWith("load_5.php") || rest.endsWith("load_3.php")) {
                send(ex, 200, "ok");
            } else if (rest.endsWith("list_date.php")) {
                send(ex, 200, GSON.toJson(reply(0, "", new com.google.gson.JsonPrimitive(store.now()))));
            } else if (api.equals("old") && (query.containsKey("method") || rest.endsWith("system/index/errlog"))) {
                synchronized (store) { // one call at a time changes the store
                    send(ex, 200, GSON.toJson(oldCall(call)));
                }
            } else {
                synchronized (store) {
                    restCall(ex, call);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, GSON.toJson(error(500, String.valueOf(t))));
        } finally {
            ex.close();
        }
    }

    private JsonObject oldCall(Call call) {
        Map<String, String> q = call.query;
        String method = q.containsKey("method") ? q.get("method") : "system.index.errlog";
        log.add("old " + method);
        String random = q.get("random");
        try {
            if (random == null || random.isEmpty()) throw new ApiError(3, "缺少随机数");
            String sign = q.get("sign");
            if (sign == null || !checkSign(q, sign)) throw new ApiError(4, "签名错误");
            if (q.containsKey("data")) {
                String plain = Des3.decode(KEY_SEED + random, q.get("data"));
                JsonElement e = new JsonParser().parse(plain);
                call.data = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            call.sessionKey = q.get("sessionkey");
            Handler h = oldHandlers.get(method);
            if (h == null) throw new ApiError(404, "未知接口：" + method);
            Object result = h.handle(call);
            JsonElement data = toJson(result);
            String enc = data.isJsonNull() ? "" : Des3.encode(KEY_SEED + random, GSON.toJson(data));
            return reply(0, "", new com.google.gson.JsonPrimitive(enc));
        } catch (ApiError e) {
            JsonObject r = error(e.code, e.getMessage());
            if (e.extra != null) for (Map.Entry<String, JsonElement> m : e.extra.entrySet()) r.add(m.getKey(), m.getValue());
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, "服务器错误：" + e);
        }
    }

    /**
     * The sign is the MD5 of the other parameters: "[k=v,...]" in key order (MapToMap), or xUtils's list of its
     * query KeyValues with the spaces taken out (CommAsyncTask). Either is taken.
     */
    public static boolean checkSign(Map<String, String> q, String sign) {
        Map<String, String> sorted = new TreeMap<>(q);
        sorted.remove("sign");
        StringBuilder a = new StringBuilder("[");
        for (Map.Entry<String, String> e : sorted.entrySet())
            a.append(a.length() > 1 ? "," : "").append(e.getKey()).append('=').append(e.getValue());
        a.append(']');
        StringBuilder b = new StringBuilder("[");
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (e.getKey().equals("sign")) continue;
            b.append(b.length() > 1 ? ", " : "").append("KeyValue{key='").append(e.getKey()).append("', value=")
                    .append(e.getValue()).append('}');
        }
        b.append(']');
        return sign.equalsIgnoreCase(Des3.md5(a.toString()))
                || sign.equalsIgnoreCase(Des3.md5(b.toString().replace(" ", "")));
    }

    private void restCall(HttpExchange ex, Call call) throws IOException {
        log.add(call.api + " " + call.httpMethod + " " + call.path);
        List<Route> routes = restRoutes.get(call.api);
        if (routes != null) {
            for (Route r : routes) {
                if (!r.httpMethod.equals(call.httpMethod) && !r.httpMethod.equals("*")) continue;
                Matcher m = r.pattern.matcher(call.path);
                if (!m.matches()) continue;
                Map<String, String> pp = new LinkedHashMap<>();
                for (int i = 0; i < r.names.size(); i++) pp.put(r.names.get(i), m.group(i + 1));
                call.pathParams = pp;
                String out;
                try {
                    Object result = r.handler.handle(call);
                    out = result instanceof String ? (String) result : GSON.toJson(toJson(result));
                } catch (ApiError e) {
                    out = GSON.toJson(error(e.code, e.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                    out = GSON.toJson(error(500, "服务器错误：" + e));
                }
                for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
                send(ex, 200, out);
                return;
            }
        }
        send(ex, 404, GSON.toJson(error(404, "未知接口：" + call.httpMethod + " " + call.path)));
    }

    private static JsonElement toJson(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    public static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject error(int code, String msg) {
        return reply(code, msg, null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close"); // no kept-alive socket outlives a test's reset
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Starts the stand-in alone: {@code StubServer [port]}, or -Dstub.port=N (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StubServer s = start(port);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + s.port());
        for (String api : APIS) System.out.println("  " + api + ": " + s.url(api));
        System.out.println("List server (the app's stored server URL): " + s.url("old"));
        Thread.currentThread().join();
    }
}
