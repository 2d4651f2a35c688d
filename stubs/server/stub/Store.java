package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's in-memory state, seeded from stubs/server/seed.json (or the file named by -Dstub.seed). Each part
 * keeps its data under its own top-level key. Handlers that change state should hold the store's lock
 * ({@code synchronized (store)}).
 */
public class Store {
    private final JsonObject root;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    public Store(JsonObject root) {
        this.root = root;
    }

    /** A fresh store from the seed file. */
    public static Store seeded() {
        String name = System.getProperty("stub.seed", "stubs/server/seed.json");
        Path p = Paths.get(name);
        for (Path dir = Paths.get("").toAbsolutePath(); !Files.exists(p) && dir != null; dir = dir.getParent()) {
            Path q = dir.resolve(name);
            if (Files.exists(q)) p = q;
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(p), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + p.toAbsolutePath(), e);
        }
    }

    public JsonObject root() {
        return root;
    }

    /** The top-level object of a part ("users" is an array; "base", "driver", "oil"... are objects). */
    public synchronized JsonObject part(String key) {
        JsonElement e = root.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            root.add(key, e);
        }
        return e.getAsJsonObject();
    }

    /** An array inside a part, made empty when missing. */
    public synchronized JsonArray list(String part, String name) {
        JsonObject p = part(part);
        JsonElement e = p.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            p.add(name, e);
        }
        return e.getAsJsonArray();
    }

    public synchronized JsonArray users() {
        JsonElement e = root.get("users");
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add("users", e);
        }
        return e.getAsJsonArray();
    }

    /** The user whose tjid, mobile or id equals the account, or null. */
    public synchronized JsonObject user(String account) {
        if (account == null) return null;
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (account.equals(str(u, "tjid")) || account.equals(str(u, "mobile")) || account.equals(str(u, "id")))
                return u;
        }
        return null;
    }

    /** Opens a session for the user and returns its key. */
    public String openSession(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, str(user, "tjid"));
        return key;
    }

    /** The user of a session key, or null. */
    public JsonObject sessionUser(String key) {
        if (key == null || key.isEmpty()) return null;
        String tjid = sessions.get(key);
        return tjid == null ? null : user(tjid);
    }

    public void closeSession(String key) {
        if (key != null) sessions.remove(key);
    }

    /** A new unique id. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Seconds since the epoch. */
    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
