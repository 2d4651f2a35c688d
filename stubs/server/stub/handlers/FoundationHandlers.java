package stub.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

import stub.ApiError;
import stub.Store;
import stub.StubServer;

/** The start path's old-API calls: login, login by business type, base data, advertisement, error log. */
public final class FoundationHandlers {
    private FoundationHandlers() {}

    public static void register(StubServer s) {
        // LoginActivity: account (tjid or mobile) and password.
        s.old("system.index.login", call -> {
            String name = call.str("username");
            String pass = call.str("pass");
            if (name == null || name.isEmpty()) throw new ApiError(1, "请输入会员号或手机号");
            JsonObject u = call.store().user(name);
            if (u == null || pass == null || !pass.equals(Store.str(u, "password")))
                throw new ApiError(1, "会员号或密码错误");
            JsonObject r = new JsonObject();
            r.addProperty("apps", Store.str(u, "apps"));
            r.addProperty("sessionkey", call.store().openSession(u));
            r.addProperty("tjid", Store.str(u, "tjid"));
            r.addProperty("tag", Store.str(u, "tag"));
            r.add("trydays", u.get("trydays"));
            r.add("ringid", u.get("ringid"));
            return r;
        });
        // UserIndexLogin.loginByType: enters one business type of the session's user.
        s.old("user.index.login", call -> {
            JsonObject u = call.user();
            String apps = call.str("apps");
            if (apps == null || !Arrays.asList(Store.str(u, "apps").split(",")).contains(apps))
                throw new ApiError(5, "您没有开通该业务");
            JsonObject r = profile(u);
            r.addProperty("apps", apps);
            return r;
        });
        // LoginActivity / settings: the service phone numbers.
        s.old("system.index.index", call -> {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> e : call.store().part("base").getAsJsonObject("service").entrySet())
                r.add(e.getKey(), e.getValue());
            return r;
        });
        // UserLoginInfo: whether an advertisement shows before the main screen of a business type.
        s.old("system.index.getadvertise", call -> {
            String apps = call.str("apps");
            for (JsonElement e : call.store().list("base", "advertise"))
                if (e.getAsJsonObject().get("apps").getAsString().equals(apps)) return e;
            JsonObject none = new JsonObject();
            none.addProperty("showadvertise", 0);
            return none;
        });
        // App: the last location fix of the session's user.
        s.old("system.index.location", call -> {
            JsonObject u = call.user();
            synchronized (call.store()) {
                for (String k : new String[]{"latitude", "longtitude", "locstreet", "loccity"})
                    if (call.data().has(k)) u.add(k, call.data().get(k));
            }
            return null;
        });
        // Utils.reportBaiduInfo: the push channel the device bound.
        s.old("system.index.pushbind", call -> {
            JsonObject u = call.user();
            synchronized (call.store()) {
                for (String k : new String[]{"userid", "channelid", "tag"})
                    if (call.data().has(k)) u.add("push_" + k, call.data().get(k));
            }
            return null;
        });
        // CommRemoteUtil.initCityDataNew: the region table (id, name, parentid, pyqc, pyjc).
        s.old("system.index.area", call -> call.store().list("base", "areas"));
        s.old("system.index.errlog", call -> {
            synchronized (call.store()) {
                call.store().list("base", "errlog").add(call.data());
            }
            return null;
        });
    }

    /** The user's fields as the app stores them after a login, without the password. */
    static JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("password");
        return r;
    }
}
