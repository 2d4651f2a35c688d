package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.ApiError;
import stub.Call;
import stub.Store;
import stub.StubServer;

/**
 * The driver screens' calls: NyManage's form posts to ny/driver/{name} (reply {code: 1, msg, data};
 * no data, or an empty list, is the app's "null data" answer), answered from the store's "driver"
 * part: goods sources, the driver's lines, messages, waybills, settings and orders.
 */
public final class DriverHandlers {
    private DriverHandlers() {}

    interface NyHandler {
        JsonObject handle(Call call, JsonObject driver, JsonObject user);
    }

    private static void ny(StubServer s, String name, NyHandler h) {
        s.rest("ny", "POST", "ny/driver/" + name, call -> {
            JsonObject user = call.user();
            Store store = call.store();
            synchronized (store) {
                return h.handle(call, store.part("driver"), user);
            }
        });
    }

    static JsonObject ok(JsonElement data) {
        return StubServer.reply(1, "成功", data);
    }

    static JsonObject done(String msg) {
        return StubServer.reply(1, msg, null);
    }

    static String uid(JsonObject user) {
        return Store.str(user, "id");
    }

    static JsonArray mine(JsonObject driver, String list, JsonObject user) {
        JsonArray r = new JsonArray();
        for (JsonElement e : driver.getAsJsonArray(list))
            if (uid(user).equals(Store.str(e.getAsJsonObject(), "owner"))) r.add(e);
        return r;
    }

    static JsonObject byId(JsonObject driver, String list, String key, String id) {
        if (id != null)
            for (JsonElement e : driver.getAsJsonArray(list))
                if (id.equals(Store.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static int intParam(Call call, String name, int dflt) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return dflt;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("0");
    }

    /** A goods source matches when every condition given (not empty, not "0") holds. */
    static boolean matches(JsonObject g, Call call) {
        String scity = call.param("scityid"), ecity = call.param("ecityid");
        if (!empty(scity) && !matchCity(scity, Store.str(g, "scityid"))) return false;
        if (!empty(ecity) && !matchCity(ecity, Store.str(g, "ecityid"))) return false;
        String infoclass = call.param("infoclass");
        if (!empty(infoclass) && !infoclass.equals(Store.str(g, "infoclass"))) return false;
        String cartype = call.param("cartypeid");
        if (!empty(cartype) && !java.util.Arrays.asList(cartype.split(",")).contains(Store.str(g, "cartypeid"))) return false;
        String carlen = call.param("carlen");
        if (!empty(carlen) && !java.util.Arrays.asList(carlen.split(",")).contains(Store.str(g, "carlen"))) return false;
        String keyword = call.param("keyword");
        if (keyword != null && !keyword.trim().isEmpty()) {
            String k = keyword.trim();
            if (!(Store.str(g, "goodsname") + Store.str(g, "title") + Store.str(g, "memo") + Store.str(g, "scity")
                    + Store.str(g, "ecity")).contains(k)) return false;
        }
        return true;
    }

    /** City ids may be sent comma-separated; a province id (xx0000) takes its cities. */
    static boolean matchCity(String wanted, String city) {
        for (String w : wanted.split(",")) {
            if (w.equals(city)) return true;
            if (w.length() == 6 && w.endsWith("0000") && city != null && city.startsWith(w.substring(0, 2))) return true;
        }
        return false;
    }

    public static void register(StubServer s) {
        // --- app version
        ny(s, "getVersion", (call, d, u) -> ok(d.getAsJsonObject("version")));
        ny(s, "ignoreVersion", (call, d, u) -> {
            d.getAsJsonObject("version").addProperty("isignore", 1);
            return done("已忽略版本 " + call.param("version"));
        });
        ny(s, "getAbout", (call, d, u) -> ok(d.getAsJsonObject("about")));
        ny(s, "getnyprotocol", (call, d, u) -> ok(d.getAsJsonObject("protocol")));

        // --- goods search and detail
        ny(s, "goodsQuery2", (call, d, u) -> {
            int limit = intParam(call, "limit", 10);
            int direct = intParam(call, "direct", -1);
            long start = Long.parseLong(empty(call.param("startiid")) ? "0" : call.param("startiid"));
            long end = Long.parseLong(empty(call.param("endiid")) ? "0" : call.param("endiid"));
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!matches(g, call)) continue;
                long iid = Long.parseLong(Store.str(g, "iid"));
                if (direct == 1 && start != 0 && iid <= start) continue;      // newer than the first row shown
                if (direct == -1 && end != 0 && iid >= end) continue;         // older than the last row shown
                found.add(g);
            }
            found.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "iid")), Long.parseLong(Store.str(a, "iid"))));
            JsonArray list = new JsonArray();
            for (JsonObject g : found.subList(0, Math.min(limit, found.size()))) list.add(g);
            JsonObject r = new JsonObject();
            r.add("list", list);
            return ok(r);
        });
        ny(s, "goodsdetail", (call, d, u) -> {
            JsonObject g = byId(d, "goods", "iid", call.param("iid"));
            if (g == null) throw new ApiError(30000002, "货源不存在或已删除");
            JsonObject r = g.deepCopy();
            r.addProperty("uname", Store.str(g, "name"));
            r.addProperty("hygoodinfo", Store.str(g, "goodsname"));
            r.addProperty("hycartinfo", Store.str(g, "cartinfo"));
            r.addProperty("pubdate", Store.str(g, "pubtime"));
            return ok(r);
        });

        // --- lines (grab goods)
        ny(s, "getLine", (call, d, u) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : mine(d, "lines", u)) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("title", Store.str(l, "scity") + " → " + Store.str(l, "ecity"));
                l.addProperty("cartinfo", (Store.str(l, "cartlength") == null ? "" : Store.str(l, "cartlength") + "米 ")
                        + (Store.str(l, "carttype") == null ? "" : Store.str(l, "carttype")));
                int count = 0;
                for (JsonElement g : d.getAsJsonArray("goods")) {
                    JsonObject go = g.getAsJsonObject();
                    if (matchCity(Store.str(l, "scityid"), Store.str(go, "scityid"))
                            && matchCity(Store.str(l, "ecityid"), Store.str(go, "ecityid"))) count++;
                }
                l.addProperty("count", count);
                r.add(l);
            }
            return ok(r);
        });
        ny(s, "addLine", (call, d, u) -> {
            String scityid = call.param("scityid"), ecityid = call.param("ecityid");
            if (empty(scityid) || empty(ecityid)) throw new ApiError(30000003, "请选择出发地和目的地");
            if (mine(d, "lines", u).size() >= 10) throw new ApiError(30000001, "最多添加10条路线！");
            for (JsonElement e : mine(d, "lines", u)) {
                JsonObject l = e.getAsJsonObject();
                if (scityid.equals(Store.str(l, "scityid")) && ecityid.equals(Store.str(l, "ecityid")))
                    throw new ApiError(30000001, "该线路已添加");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", String.valueOf(call.store().nextId()));
            l.addProperty("owner", uid(u));
            for (String k : new String[]{"scity", "scityid", "ecity", "ecityid", "cartlength", "carttype", "cartypeid"})
                l.addProperty(k, call.param(k) == null ? "" : call.param(k));
            d.getAsJsonArray("lines").add(l);
            return done("添加成功");
        });
        ny(s, "delLine", (call, d, u) -> {
            JsonArray lines = d.getAsJsonArray("lines");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject l = lines.get(i).getAsJsonObject();
                if (Store.str(l, "id").equals(call.param("lineid")) && uid(u).equals(Store.str(l, "owner"))) {
                    lines.remove(i);
                    return done("删除成功");
                }
            }
            throw new ApiError(30000001, "线路不存在");
        });
        ny(s, "getopeninfo", (call, d, u) -> ok(new JsonPrimitive(settings(d, u).get("notice").getAsInt())));
        ny(s, "isnotice", (call, d, u) -> {
            settings(d, u).addProperty("notice", "true".equals(call.param("isnotice")) ? 1 : 0);
            return done("设置成功");
        });

        // --- messages
        ny(s, "getInfoList", (call, d, u) -> {
            int page = intParam(call, "pagenum", 1), size = intParam(call, "pagesize", 10);
            JsonArray all = mine(d, "messages", u), list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("pageNum", page);
            r.add("list", list);
            return ok(r);
        });
        ny(s, "deleMsgAll", (call, d, u) -> {
            JsonArray msgs = d.getAsJsonArray("messages");
            for (int i = msgs.size() - 1; i >= 0; i--)
                if (uid(u).equals(Store.str(msgs.get(i).getAsJsonObject(), "owner"))) msgs.remove(i);
            return done("清空成功");
        });

        // --- feedback
        ny(s, "getFeedback", (call, d, u) -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(30000003, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("owner", uid(u));
            f.addProperty("content", content);
            if (!d.has("feedback")) d.add("feedback", new JsonArray());
            d.getAsJsonArray("feedback").add(f);
            return done("提交成功");
        });
    }

    static JsonObject settings(JsonObject d, JsonObject u) {
        JsonObject all = d.getAsJsonObject("settings");
        if (!all.has(uid(u))) {
            JsonObject o = new JsonObject();
            o.addProperty("notice", 0);
            all.add(uid(u), o);
        }
        return all.getAsJsonObject(uid(u));
    }
}
