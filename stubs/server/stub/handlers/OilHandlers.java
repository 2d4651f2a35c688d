package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.oil.safety.Base64Util;
import com.telbetra.oil.safety.Des3;
import com.telbetra.oil.safety.MD5;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import stub.ApiError;
import stub.Call;
import stub.Store;
import stub.StubServer;

/**
 * The oil part's calls: the oil module's REST API under the "oil" base (com.telbetra.oil.net.Api: login, oil
 * ticket balance, price, skids, trades, member lookup).
 */
public final class OilHandlers {
    private OilHandlers() {
    }

    /** The oil module's success code (CODE.SUCCESS). */
    static final int OK = 1;
    static final String COOKIE = "OILSESSION";
    /**
     * The key the app derives when the login reply carries no session key of its own (SecretKey: MD5 of the
     * salt and the unset key). The stand-in has no private key for the app's fixed server public key, so it
     * never sends one and both sides use this key.
     */
    static final String SALT = "SECRET_KEY_SALT_PLACEHOLDER";

    public static void register(StubServer s) {
        registerOilModule(s);
    }

    // ---------------------------------------------------------------- oil module (com.telbetra.oil)

    static void registerOilModule(StubServer s) {
        s.rest("oil", "POST", "oil/login", call -> {
            JsonObject body = call.json();
            String account = body == null ? null : Store.str(body, "username");
            String pass = body == null ? null : Store.str(body, "userpass");
            JsonObject u = call.store().user(account);
            if (u == null || pass == null || !(pass.equals(Store.str(u, "password")) || pass.equals(MD5.md5(Store.str(u, "password")))))
                throw new ApiError(0, "用户名或密码错误");
            String session = call.store().openSession(u);
            call.replyHeaders.put("Set-Cookie", COOKIE + "=" + session + "; Path=/");
            JsonObject info = new JsonObject();
            info.addProperty("tjid", Store.str(u, "tjid"));
            info.addProperty("name", Store.str(u, "name"));
            info.addProperty("idcard", Store.str(u, "idcard") == null ? "" : Store.str(u, "idcard"));
            info.addProperty("mobile", Store.str(u, "mobile"));
            JsonObject data = new JsonObject();
            data.addProperty("info", new String(Base64Util.encode(Des3.encode(key(), info.toString()).getBytes())));
            return ok("登录成功", data);
        });
        s.rest("oil", "GET", "oil/tb/oilbalance", call -> {
            JsonObject acc = account(call.store(), Store.str(signed(call), "tjid"));
            return ok("操作成功", balanceOf(acc));
        });
        s.rest("oil", "GET", "oil/tb/balance", call -> {
            JsonObject acc = account(call.store(), Store.str(signed(call), "tjid"));
            return ok("操作成功", balanceOf(acc));
        });
        s.rest("oil", "GET", "oil/oilprice/queryPrice", call -> {
            signed(call);
            JsonObject d = new JsonObject();
            d.addProperty("price", Store.str(call.store().part("oil"), "price"));
            return ok("操作成功", d);
        });
        s.rest("oil", "GET", "oil/skid/query", call -> {
            signed(call);
            JsonArray skids = call.store().list("oil", "skids");
            int offset = intParam(call, "offset", 0);
            int limit = intParam(call, "limit", 10);
            JsonArray rows = new JsonArray();
            for (int i = offset; i < skids.size() && i < offset + limit; i++) rows.add(skids.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("total", skids.size());
            d.add("rows", rows);
            return ok("操作成功", d);
        });
        s.rest("oil", "GET", "oil/user/queryUser", call -> {
            signed(call);
            String tjid = call.param("tjid");
            JsonObject u = call.store().user(tjid);
            JsonObject acc = findAccount(call.store(), tjid);
            if (u == null && acc == null) throw new ApiError(0, "会员不存在");
            JsonObject user = new JsonObject();
            user.addProperty("name", u != null ? Store.str(u, "name") : Store.str(acc, "name"));
            JsonObject d = new JsonObject();
            d.add("user", user);
            return ok("操作成功", d);
        });
        s.rest("oil", "GET", "oil/oilticket/tradeList", call -> {
            String me = Store.str(signed(call), "tjid");
            int start = intParam(call, "start", 0);
            int limit = intParam(call, "limit", 10);
            JsonArray mine = new JsonArray();
            JsonArray all = call.store().list("oil", "trades");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (me.equals(Store.str(t, "fromtjid")) || me.equals(Store.str(t, "totjid"))) mine.add(t);
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < mine.size() && i < start + limit; i++) page.add(mine.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("totalcount", mine.size());
            d.add("tradelist", page);
            return ok("操作成功", d);
        });
        s.rest("oil", "POST", "oil/oilticket/trade", call -> {
            JsonObject u = signed(call);
            JsonObject p = decryptBody(call);
            Store store = call.store();
            synchronized (store) {
                JsonObject from = account(store, Store.str(u, "tjid"));
                if (!Store.str(from, "paypass").equals(Store.str(p, "passWord"))) throw new ApiError(0, "支付密码错误");
                BigDecimal litres;
                try {
                    litres = new BigDecimal(Store.str(p, "litreNum"));
                } catch (Exception e) {
                    throw new ApiError(0, "请输入正确的升数");
                }
                if (litres.signum() <= 0) throw new ApiError(0, "请输入正确的升数");
                BigDecimal have = new BigDecimal(Store.str(from, "oil"));
                if (have.compareTo(litres) < 0) throw new ApiError(0, "油票余额不足");
                String memberId = Store.str(p, "memberId");
                if (memberId.equals(Store.str(from, "tjid"))) throw new ApiError(0, "不能转给自己");
                JsonObject to = findAccount(store, memberId);
                JsonObject toUser = store.user(memberId);
                if (to == null && toUser == null) throw new ApiError(0, "会员不存在");
                if (to == null) {
                    to = new JsonObject();
                    to.addProperty("tjid", memberId);
                    to.addProperty("name", Store.str(toUser, "name"));
                    to.addProperty("oil", "0.00");
                    to.addProperty("balance", "0.00");
                    to.addProperty("frizen", "0.00");
                    to.addProperty("paypass", "");
                    store.list("oil", "accounts").add(to);
                }
                from.addProperty("oil", have.subtract(litres).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                to.addProperty("oil", new BigDecimal(Store.str(to, "oil")).add(litres).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                boolean addOil = "2".equals(Store.str(p, "type"));
                JsonObject t = new JsonObject();
                t.addProperty("transid", "T" + store.nextId());
                t.addProperty("litreNum", litres.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                t.addProperty("fromusername", Store.str(from, "name"));
                t.addProperty("fromtjid", Store.str(from, "tjid"));
                t.addProperty("totjid", memberId);
                t.addProperty("username", Store.str(to, "name"));
                t.addProperty("tradetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                t.addProperty("tradeName", addOil ? "撬装加油" : "油票转出");
                t.addProperty("memo", Store.str(p, "remark"));
                t.addProperty("tradeType", addOil ? 2 : 1);
                store.list("oil", "trades").add(t);
            }
            return ok("交易成功", null);
        });
    }

    /** The shared key (see SALT). */
    static String key() {
        return MD5.md5(SALT + (String) null);
    }

    static JsonObject ok(String msg, JsonElement data) {
        return StubServer.reply(OK, msg, data);
    }

    /** The session's user from the oil cookie, after checking the request's sign header. */
    static JsonObject signed(Call call) {
        String cookie = call.header("Cookie");
        String session = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) session = kv[1];
            }
        }
        JsonObject u = call.store().sessionUser(session);
        if (u == null) throw new ApiError(104, "登录超时，请重新登录");
        Map<String, String> m = new TreeMap<>();
        for (String h : new String[]{"versioncode", "apptype", "timestamp", "random", "iversion"}) {
            String v = call.header(h);
            if (v == null) throw new ApiError(0, "签名错误");
            m.put(h, v);
        }
        if ("POST".equals(call.method())) m.put("data", call.body());
        m.put("secretkey", key());
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (sb.length() > 1) sb.append(",");
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        sb.append("]");
        if (!MD5.md5(sb.toString()).equalsIgnoreCase(call.header("sign"))) throw new ApiError(0, "签名错误");
        return u;
    }

    /** A signed POST body: Base64 of the Des3 text of the JSON parameters. */
    static JsonObject decryptBody(Call call) {
        try {
            String json = Des3.decode(key(), new String(Base64Util.decode(call.body())));
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiError(0, "数据解密失败");
        }
    }

    static JsonObject findAccount(Store store, String tjid) {
        if (tjid == null) return null;
        for (JsonElement e : store.list("oil", "accounts")) {
            if (tjid.equals(Store.str(e.getAsJsonObject(), "tjid"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject account(Store store, String tjid) {
        JsonObject acc = findAccount(store, tjid);
        if (acc == null) throw new ApiError(0, "未开通油品账户");
        return acc;
    }

    static JsonObject balanceOf(JsonObject acc) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"tjid", "name", "frizen", "balance", "oil"}) d.addProperty(k, Store.str(acc, k));
        return d;
    }

    static int intParam(Call call, String name, int def) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return def;
        }
    }
}
