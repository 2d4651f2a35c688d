/*
 * Serves the app's newer REST calls from state kept in the Store's "services" part: SMS codes,
 * accounts, authentication records, cars and their use requests, feedback, complaints, appraisals,
 * upload tokens and files, with insurance data read from that part and appraisals also marking
 * waybills in the "driver" part. post registers a Body under each base in StubServer.APIS; the
 * Body's result goes out as status OK with data, and a thrown Refused goes out as its status and
 * messages instead. Parameters are read through p, which first tries to unwrap an encrypted "data"
 * field under two secrets and otherwise reads the plain field. Calls depend on one another in
 * order: a code from sendsms is used up once by register, SMS login, number change or password
 * change; me refuses anything until loginInfo has opened a session; and an upload is answered with
 * an error unless its token came from res/token. Many writes hold the store's lock while they read
 * and change these lists.
 */
package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stub.Call;
import stub.Des3;
import stub.Store;
import stub.StubServer;

/**
 * The services part's calls, on the newer REST services (wlhy-base-service, wlhy-main-service,
 * toubao-service): SMS codes, register and login, the user's authentications (ID card, driving
 * licence, head photo), cars and their authorisations, feedback, complaints, appraisals, the
 * insurance shop and its policies, and the picture store the uploads go to. Replies have the shape
 * the app's BaseResponse parses: {status (1 = success), messages, data}.
 */
public final class ServicesHandlers {
    private ServicesHandlers() {}

    static final int OK = 1;
    static final int NOT_LOGIN = 30000004;
    /** A refused login or SMS send whose messages field carries the details as JSON. */
    static final int REFUSED_WITH_DETAILS = 30000014;
    static final int REFUSED = 30000001;
    static final String W = "wlhy-base-service/";
    static final String MAIN = "wlhy-main-service/";
    static final String T = "toubao-service/";
    /** Seconds before the same number may ask for another code. */
    static final long SMS_INTERVAL = 60;
    /** The app's key seed of the newer services (RequestDataBuilder.APP_KEY). */
    static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    private static final Random RANDOM = new Random();

    /** A refusal: answered as {status, messages}. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Body {
        JsonElement handle(Call call);
    }

    /** The newer services sit under whichever base the app's server address names. */
    static void post(StubServer s, String path, Body body) {
        for (String api : StubServer.APIS) {
            s.rest(api, "POST", path, call -> {
                try {
                    JsonElement data = body.handle(call);
                    JsonObject r = new JsonObject();
                    r.addProperty("status", OK);
                    r.addProperty("messages", "成功");
                    if (data != null) r.add("data", data);
                    return r;
                } catch (Refused e) {
                    JsonObject r = new JsonObject();
                    r.addProperty("status", e.status);
                    r.addProperty("messages", e.getMessage());
                    return r;
                }
            });
        }
    }

    /**
     * A parameter of the call. A request the app marked Encrypt:true carries its form as one "data" field:
     * Base64 of the Des3 text (key MD5(APP_KEY + the app's secret), the secret "" before a login of the newer
     * screens and "null" after one) of "k=v&k2=v2", as RequestDataBuilder.encodeData writes it.
     */
    static String p(Call call, String name) {
        String data = call.param("data");
        if (data == null || data.isEmpty()) return call.param(name);
        for (String secret : new String[]{"", "null"}) {
            String plain;
            try {
                String inner = new String(java.util.Base64.getMimeDecoder().decode(data), java.nio.charset.StandardCharsets.UTF_8);
                plain = Des3.decode(Des3.md5(APP_KEY + secret), inner);
            } catch (RuntimeException e) {
                continue;
            }
            for (String kv : plain.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && kv.substring(0, eq).equals(name)) return kv.substring(eq + 1);
            }
            return null;
        }
        return call.param(name);
    }

    static JsonObject part(Call call) {
        return call.store().part("services");
    }

    static JsonArray list(Call call, String name) {
        return call.store().list("services", name);
    }

    /** The session's user; without a live session the call is refused as not logged in. */
    static JsonObject me(Call call) {
        JsonObject u = call.store().sessionUser(call.sessionKey());
        if (u == null) throw new Refused(NOT_LOGIN, "请先登录");
        return u;
    }

    static String tjid(JsonObject u) {
        return Store.str(u, "tjid");
    }

    static String need(Call call, String name, String refusal) {
        String v = p(call, name);
        if (v == null || v.trim().isEmpty()) throw new Refused(REFUSED, refusal);
        return v.trim();
    }

    static int intParam(Call call, String name, int def) {
        String v = p(call, name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of a list, as CommonListBean: {total, list}. */
    static JsonObject page(List<JsonObject> all, int pagenum, int pagesize) {
        JsonObject r = new JsonObject();
        r.addProperty("total", all.size());
        JsonArray list = new JsonArray();
        int from = Math.max(0, (Math.max(pagenum, 1) - 1) * pagesize);
        for (int i = from; i < all.size() && i < from + pagesize; i++) list.add(all.get(i));
        r.add("list", list);
        return r;
    }

    static List<JsonObject> where(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.equals(Store.str(o, key))) out.add(o);
        }
        return out;
    }

    /** A car as the lists show it: its type and state for this viewer, and the other party. */
    static JsonObject carView(JsonObject car, int type, int status, JsonObject other) {
        JsonObject r = car.deepCopy();
        r.addProperty("type", type);
        r.addProperty("status", status);
        r.addProperty("name", other == null ? "" : Store.str(other, "name"));
        r.addProperty("mobile", other == null ? "" : Store.str(other, "mobile"));
        r.addProperty("cartype", Store.str(car, "lengths") + "米 " + Store.str(car, "cartypename")); // the lists' 车辆参数
        return r;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        java.util.Collections.reverse(l);
        return l;
    }

    /** The authentication record of a user: states 0 to do, 1 in review, 2 passed, 3 refused. */
    static JsonObject auth(Call call, String tjid) {
        JsonObject all = part(call).has("auth") ? part(call).getAsJsonObject("auth") : null;
        if (all == null) {
            all = new JsonObject();
            part(call).add("auth", all);
        }
        if (!all.has(tjid)) {
            JsonObject a = new JsonObject();
            a.addProperty("realnamestatus", 0);
            a.addProperty("driveauthstatus", 0);
            a.addProperty("headauthstatus", 0);
            all.add(tjid, a);
        }
        return all.getAsJsonObject(tjid);
    }

    // ---- SMS codes ----

    /**
     * Issues a code for (mobile, type): 1 login, 2 register, 6 password, 8 new number. A number
     * asking again within SMS_INTERVAL is refused with the seconds it stays locked.
     */
    static void issueCode(Call call, String mobile, String type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refused(REFUSED, "手机号格式不正确");
        boolean known = call.store().user(mobile) != null;
        if ("2".equals(type) && known) throw new Refused(REFUSED, "该手机号已注册");
        if (("1".equals(type) || "6".equals(type)) && !known) throw new Refused(REFUSED, "该手机号未注册");
        if ("8".equals(type) && known) throw new Refused(REFUSED, "该手机号已被使用");
        synchronized (call.store()) {
            JsonObject codes = sms(call);
            String key = mobile + ":" + type;
            long now = call.store().now();
            if (codes.has(key)) {
                long left = codes.getAsJsonObject(key).get("time").getAsLong() + SMS_INTERVAL - now;
                if (left > 0) {
                    JsonObject d = new JsonObject();
                    d.addProperty("detailMsg", "验证码发送过于频繁，请稍后再试");
                    d.addProperty("locked", true);
                    d.addProperty("lockTime", left);
                    throw new Refused(REFUSED_WITH_DETAILS, d.toString());
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.addProperty("time", now);
            codes.add(key, c);
        }
    }

    static JsonObject sms(Call call) {
        if (!part(call).has("sms")) part(call).add("sms", new JsonObject());
        return part(call).getAsJsonObject("sms");
    }

    /** The code last issued to (mobile, type), or null. */
    public static String issuedCode(Store store, String mobile, String type) {
        JsonObject codes = store.part("services").getAsJsonObject("sms");
        if (codes == null || !codes.has(mobile + ":" + type)) return null;
        return codes.getAsJsonObject(mobile + ":" + type).get("code").getAsString();
    }

    /** A code is good once: a wrong or missing one is refused. */
    static void useCode(Call call, String mobile, String type, String code) {
        synchronized (call.store()) {
            JsonObject codes = sms(call);
            String key = mobile + ":" + type;
            if (code == null || !codes.has(key) || !code.equals(Store.str(codes.getAsJsonObject(key), "code")))
                throw new Refused(REFUSED, "验证码错误");
            codes.remove(key);
        }
    }

    static boolean passwordMatches(JsonObject u, String md5) {
        if (md5 == null) return false;
        String plain = Store.str(u, "password");
        return md5.equalsIgnoreCase(Store.str(u, "pwdmd5")) || (plain != null && md5.equalsIgnoreCase(Des3.md5(plain)));
    }

    /** The login reply: the account in "info" and the session's key in "secretkey". */
    static JsonObject loginInfo(Call call, JsonObject u) {
        JsonObject info = new JsonObject();
        info.addProperty("sessionid", call.store().openSession(u));
        info.addProperty("tjid", tjid(u));
        info.addProperty("mobile", Store.str(u, "mobile"));
        if (Store.str(u, "name") != null) info.addProperty("name", Store.str(u, "name"));
        info.addProperty("needchangepasswd", u.has("needchangepasswd") && u.get("needchangepasswd").getAsBoolean());
        // The app takes its session secret from "secretkey" by RSA, the server's private key under the app's
        // public one; the stand-in has no such server key and sends an empty secretkey, which the app decodes
        // to an empty secret: it then reads "info" under MD5(APP_KEY + ""), Des3 and Base64 twice, as
        // UserInfoEntity does.
        String key = Des3.md5(APP_KEY);
        JsonObject r = new JsonObject();
        r.addProperty("secretkey", "");
        r.addProperty("info", java.util.Base64.getEncoder().encodeToString(
                Des3.encode(key, info.toString()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return r;
    }

    public static void register(StubServer s) {
        // ---- register, login, number and password ----
        post(s, W + "message/sendsms", call -> {
            issueCode(call, p(call, "mobile"), p(call, "type"));
            return null;
        });
        post(s, W + "message/send2sms", call -> {
            issueCode(call, p(call, "mobile"), p(call, "type"));
            return null;
        });
        // RegisterActivity: a new driver with the code sent to the number.
        post(s, W + "optmzd/unencrypt/reg", call -> {
            String mobile = need(call, "mobile", "请输入手机号");
            String pass = need(call, "pass", "请输入密码");
            useCode(call, mobile, "2", p(call, "messagecode"));
            synchronized (call.store()) {
                if (call.store().user(mobile) != null) throw new Refused(REFUSED, "该手机号已注册");
                JsonObject u = new JsonObject();
                long id = call.store().nextId();
                u.addProperty("id", String.valueOf(id));
                u.addProperty("tjid", String.valueOf(id));
                u.addProperty("mobile", mobile);
                u.addProperty("pwdmd5", pass);
                u.addProperty("apps", "3");
                call.store().users().add(u);
                return loginInfo(call, u);
            }
        });
        // LoginActivity: logintype 1 member id or phone with MD5 password, 2 phone with SMS code.
        post(s, W + "optmzd/web/login", call -> {
            String account = need(call, "mobile", "请输入手机号");
            String password = p(call, "password");
            JsonObject u = call.store().user(account);
            if ("2".equals(p(call, "logintype"))) {
                if (u == null) throw new Refused(REFUSED, "该手机号未注册");
                useCode(call, Store.str(u, "mobile"), "1", password);
            } else if (u == null || !passwordMatches(u, password)) {
                JsonObject d = new JsonObject();
                d.addProperty("detailMsg", "账号或密码错误");
                throw new Refused(REFUSED_WITH_DETAILS, d.toString());
            }
            return loginInfo(call, u);
        });
        // ModifyCellPhoneActivity: the new number with the code sent to it.
        post(s, W + "user/updatemyphonenum", call -> {
            JsonObject u = me(call);
            String mobile = need(call, "mobile", "请输入手机号");
            useCode(call, mobile, "8", p(call, "yzm"));
            synchronized (call.store()) {
                if (call.store().user(mobile) != null) throw new Refused(REFUSED, "该手机号已被使用");
                u.addProperty("mobile", mobile);
            }
            return null;
        });
        Body password = call -> {
            String mobile = need(call, "mobile", "请输入手机号");
            JsonObject u = call.store().user(mobile);
            if (u == null) throw new Refused(REFUSED, "该手机号未注册");
            useCode(call, Store.str(u, "mobile"), "6", p(call, "yzm"));
            u.addProperty("pwdmd5", need(call, "password", "请输入密码"));
            u.remove("password");
            return null;
        };
        post(s, W + "user/app/updatepassword", password);
        post(s, W + "user/unencrypt/updatepassword", password);

        // LoginActivity, RegisterActivity: the dictionaries (cities, car types and lengths, goods...).
        post(s, "niuyun-service/system/publicdata", call -> part(call).get("publicdata"));

        // ---- picture store (the uploads' token and domain) ----
        post(s, W + "res/token", call -> {
            me(call);
            JsonObject t = new JsonObject();
            String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(call.store().nextId());
            synchronized (call.store()) {
                list(call, "uploadTokens").add(token);
            }
            t.addProperty("token", token);
            t.addProperty("domain", call.server().url("res") + "files");
            return t;
        });
        // Uploads land here: the body is the picture, kept under its key.
        for (String api : StubServer.APIS) {
            s.rest(api, "POST", "upload/{key}", call -> {
                String token = call.param("token");
                JsonObject r = new JsonObject();
                boolean known = false;
                for (JsonElement e : list(call, "uploadTokens")) known |= e.getAsString().equals(token);
                if (!known) {
                    r.addProperty("error", "bad token");
                    return r;
                }
                synchronized (call.store()) {
                    if (!part(call).has("files")) part(call).add("files", new JsonObject());
                    part(call).getAsJsonObject("files").addProperty(call.path("key"),
                            java.util.Base64.getEncoder().encodeToString(call.bodyBytes()));
                }
                r.addProperty("key", call.path("key"));
                return r;
            });
        }

        // ---- personal information and authentication ----
        post(s, W + "customer/auth/getauthdriver", call -> {
            JsonObject u = me(call);
            JsonObject a = auth(call, tjid(u));
            JsonObject r = new JsonObject();
            r.addProperty("tjid", tjid(u));
            r.addProperty("mobile", Store.str(u, "mobile"));
            r.addProperty("name", a.has("idcard") ? Store.str(a.getAsJsonObject("idcard"), "name") : null);
            for (String k : new String[]{"realnamestatus", "driveauthstatus", "headauthstatus"}) r.add(k, a.get(k));
            for (String k : new String[]{"realnameinfo", "driveauthinfo", "headauthinfo"})
                if (a.has(k)) r.add(k, a.get(k));
            if (a.has("head")) r.add("head", a.getAsJsonObject("head").get("headphoto"));
            int cars = 0;
            for (JsonElement e : list(call, "cars"))
                if (tjid(u).equals(Store.str(e.getAsJsonObject(), "tjid"))) cars++;
            r.addProperty("relevancycar", cars > 0 ? 1 : 0);
            return r;
        });
        // IdCardAuthenticationActivity: both sides uploaded and the fields read from them.
        post(s, W + "customer/auth/real", call -> {
            JsonObject u = me(call);
            String photo = need(call, "photo", "请上传身份证人像面");
            String back = need(call, "backphoto", "请上传身份证国徽面");
            String name = p(call, "name");
            String idcard = p(call, "idcard");
            if (name == null || name.trim().isEmpty() || "null".equals(name))
                throw new Refused(REFUSED, "未能识别身份证姓名，请重新拍摄人像面");
            if (idcard == null || !idcard.matches("\\d{17}[\\dXx]")) throw new Refused(REFUSED, "身份证号码不正确");
            JsonObject card = new JsonObject();
            card.addProperty("name", name);
            card.addProperty("idcard", idcard);
            card.addProperty("photo", photo);
            card.addProperty("backphoto", back);
            for (String k : new String[]{"idcardstarttime", "idcardendtime", "certificationunit", "address", "sex", "nation"})
                card.addProperty(k, p(call, k));
            synchronized (call.store()) {
                JsonObject a = auth(call, tjid(u));
                a.add("idcard", card);
                // The number and name read from the card are checked at once: it passes.
                a.addProperty("realnamestatus", 2);
                a.remove("realnameinfo");
                u.addProperty("name", name);
            }
            return null;
        });
        post(s, W + "customer/auth/queryreal", call -> {
            JsonObject a = auth(call, tjid(me(call)));
            if (!a.has("idcard")) return null;
            JsonObject r = a.getAsJsonObject("idcard").deepCopy();
            r.add("status", a.get("realnamestatus"));
            return r;
        });
        // DrivingLicenceAuthenActivity: licence and qualification photos, then under review.
        post(s, W + "customer/auth/driver", call -> {
            JsonObject u = me(call);
            JsonObject a = auth(call, tjid(u));
            if (a.get("realnamestatus").getAsInt() != 2) throw new Refused(REFUSED, "请先完成实名认证");
            JsonObject d = new JsonObject();
            d.addProperty("tjid", tjid(u));
            d.addProperty("lisencephoto", need(call, "lisencephoto", "请上传驾驶证"));
            d.addProperty("certifphoto", p(call, "certifphoto"));
            synchronized (call.store()) {
                a.add("driver", d);
                a.addProperty("driveauthstatus", 1);
                a.remove("driveauthinfo");
            }
            return null;
        });
        post(s, W + "customer/auth/querydriver", call -> {
            JsonObject a = auth(call, tjid(me(call)));
            if (!a.has("driver")) return null;
            JsonObject r = a.getAsJsonObject("driver").deepCopy();
            r.add("status", a.get("driveauthstatus"));
            if (a.has("driveauthinfo")) r.add("authinfo", a.get("driveauthinfo"));
            return r;
        });
        // HeadAuthenActivity: head photo and the photo holding the ID card, then under review.
        post(s, W + "customer/auth/headportrait", call -> {
            JsonObject u = me(call);
            JsonObject h = new JsonObject();
            h.addProperty("tjid", tjid(u));
            h.addProperty("headphoto", need(call, "headphoto", "请上传头像"));
            h.addProperty("handidcardphoto", need(call, "handidcardphoto", "请上传手持身份证照片"));
            synchronized (call.store()) {
                JsonObject a = auth(call, tjid(u));
                a.add("head", h);
                a.addProperty("headauthstatus", 1);
                a.remove("headauthinfo");
            }
            return null;
        });
        post(s, W + "customer/auth/queryheadportrait", call -> {
            JsonObject a = auth(call, tjid(me(call)));
            if (!a.has("head")) return null;
            JsonObject r = a.getAsJsonObject("head").deepCopy();
            r.add("status", a.get("headauthstatus"));
            if (a.has("headauthinfo")) r.add("authinfo", a.get("headauthinfo"));
            return r;
        });

        // ---- cars ----
        // CarManagerActivity: the user's own cars (type 1, with the driver allowed to use it) and the
        // cars the user asked to use (type 2, with their owner).
        post(s, W + "customer/vehicle/carManagelist", call -> {
            String me = tjid(me(call));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : where(list(call, "cars"), "tjid", me)) {
                JsonObject driver = null;
                for (JsonObject a : where(list(call, "carauth"), "carnum", Store.str(c, "carnum")))
                    if ("2".equals(Store.str(a, "status"))) driver = call.store().user(Store.str(a, "tjid"));
                mine.add(carView(c, 1, c.get("status").getAsInt(), driver));
            }
            for (JsonObject a : where(list(call, "carauth"), "tjid", me)) {
                int st = a.get("status").getAsInt();
                if (st != 1 && st != 2) continue;
                for (JsonObject c : where(list(call, "cars"), "carnum", Store.str(a, "carnum")))
                    mine.add(carView(c, 2, st, call.store().user(Store.str(c, "tjid"))));
            }
            return page(mine, 1, 100);
        });
        // CarAuthenActivity: a car of the user's own, under review until checked.
        post(s, W + "customer/vehicle/carinfo", call -> {
            JsonObject u = me(call);
            String carnum = need(call, "carnum", "请选择车牌号码");
            synchronized (call.store()) {
                for (JsonObject c : where(list(call, "cars"), "carnum", carnum))
                    if (!tjid(u).equals(Store.str(c, "tjid"))) throw new Refused(REFUSED, "该车辆已被其他用户认证");
                JsonObject car = null;
                for (JsonObject c : where(list(call, "cars"), "carnum", carnum)) car = c;
                if (car == null) {
                    car = new JsonObject();
                    car.addProperty("id", String.valueOf(call.store().nextId()));
                    car.addProperty("createtime", System.currentTimeMillis());
                    list(call, "cars").add(car);
                }
                for (String k : new String[]{"platetype", "cartype", "cartypename", "lengths", "weights", "totalweight",
                        "licensephoto", "licensephoto2", "carphoto", "transportphoto", "roadlicensestarttime", "roadlicenseendtime"})
                    if (p(call, k) != null) car.addProperty(k, p(call, k));
                for (JsonElement t : part(call).getAsJsonObject("publicdata").getAsJsonArray("cartype")) // the app sends the code only
                    if (Store.str(t.getAsJsonObject(), "id").equals(p(call, "cartype"))) car.addProperty("cartypename", Store.str(t.getAsJsonObject(), "name"));
                car.addProperty("carnum", carnum);
                car.addProperty("tjid", tjid(u));
                car.addProperty("name", Store.str(u, "name"));
                car.addProperty("mobile", Store.str(u, "mobile"));
                car.addProperty("authtype", 1);
                car.addProperty("status", 1);
                car.addProperty("verifystatus", 1);
                car.addProperty("updatetime", System.currentTimeMillis());
            }
            return null;
        });
        post(s, W + "customer/vehicle/getcarauth", call -> {
            JsonObject u = me(call);
            for (JsonObject c : where(list(call, "cars"), "tjid", tjid(u))) return c;
            return null;
        });
        // OtherCarAuthenActivity's search: the car with its state for the asking user in "status":
        // 1 may ask, 2 asked and waiting, 3 allowed.
        post(s, W + "customer/vehicle/getcarinfobycarnum", call -> {
            String me = tjid(me(call));
            String carnum = need(call, "carnum", "请输入车牌号");
            for (JsonObject c : where(list(call, "cars"), "carnum", carnum)) {
                int status = 1;
                for (JsonObject a : where(list(call, "carauth"), "carnum", carnum))
                    if (me.equals(Store.str(a, "tjid")) && a.get("status").getAsInt() <= 2)
                        status = a.get("status").getAsInt() + 1;
                return carView(c, 2, status, call.store().user(Store.str(c, "tjid"))); // another's car with its owner, as the lists show it
            }
            throw new Refused(REFUSED, "未查询到该车辆");
        });
        // OtherCarAuthenActivity: asks the owner of a car for its use.
        post(s, W + "customer/vehicle/driverinitiative", call -> {
            JsonObject u = me(call);
            String carnum = need(call, "carnum", "请输入车牌号");
            JsonObject car = null;
            for (JsonObject c : where(list(call, "cars"), "carnum", carnum)) car = c;
            if (car == null) throw new Refused(REFUSED, "未查询到该车辆");
            if (tjid(u).equals(Store.str(car, "tjid"))) throw new Refused(REFUSED, "不能申请自己的车辆");
            JsonObject rec = new JsonObject();
            rec.addProperty("id", String.valueOf(call.store().nextId()));
            rec.addProperty("carnum", carnum);
            rec.addProperty("tjid", tjid(u));
            rec.addProperty("name", Store.str(u, "name"));
            rec.addProperty("mobile", Store.str(u, "mobile"));
            rec.addProperty("ownertjid", Store.str(car, "tjid"));
            rec.addProperty("status", 1);
            rec.addProperty("type", 1);
            rec.addProperty("time", System.currentTimeMillis());
            synchronized (call.store()) {
                list(call, "carauth").add(rec);
            }
            return null;
        });
        // CarApplyRecordActivity: type 1 the user's car checks, 2 the applications for the user's cars,
        // 3 the user's own applications.
        post(s, W + "customer/vehicle/querycarauthrecord", call -> {
            String me = tjid(me(call));
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : where(list(call, "cars"), "tjid", me)) {
                JsonObject r = carView(c, 1, c.get("status").getAsInt(), null);
                r.add("time", c.get("updatetime"));
                records.add(r);
            }
            for (JsonElement e : list(call, "carauth")) {
                JsonObject a = e.getAsJsonObject();
                int type = me.equals(Store.str(a, "ownertjid")) ? 2 : me.equals(Store.str(a, "tjid")) ? 3 : 0;
                if (type == 0) continue;
                for (JsonObject c : where(list(call, "cars"), "carnum", Store.str(a, "carnum"))) {
                    JsonObject r = carView(c, type, a.get("status").getAsInt(),
                            call.store().user(Store.str(a, type == 2 ? "tjid" : "ownertjid")));
                    r.add("id", a.get("id"));
                    r.add("time", a.get("time"));
                    records.add(r);
                }
            }
            return page(newestFirst(records), intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        post(s, W + "customer/vehicle/agreeddriverauth", call -> {
            String me = tjid(me(call));
            String id = p(call, "id");
            for (JsonObject r : where(list(call, "carauth"), "id", id)) {
                if (!me.equals(Store.str(r, "ownertjid"))) throw new Refused(REFUSED, "只有车主可以处理该申请");
                synchronized (call.store()) {
                    String answer = p(call, "status");
                    if (!"2".equals(answer) && !"3".equals(answer)) throw new Refused(REFUSED, "请选择同意或拒绝");
                    r.addProperty("status", Integer.parseInt(answer));
                }
                return null;
            }
            throw new Refused(REFUSED, "申请不存在");
        });
        post(s, W + "customer/vehicle/relievecarauth", call -> {
            String me = tjid(me(call));
            String carnum = need(call, "carnum", "请选择车辆");
            synchronized (call.store()) {
                for (JsonObject r : where(list(call, "carauth"), "carnum", carnum))
                    if (me.equals(Store.str(r, "tjid")) || me.equals(Store.str(r, "ownertjid"))) r.addProperty("status", 4);
            }
            return null;
        });
        post(s, W + "customer/vehicle/delcarauth", call -> {
            String me = tjid(me(call));
            String carnum = need(call, "carnum", "请选择车辆");
            synchronized (call.store()) {
                JsonArray cars = list(call, "cars");
                for (int i = cars.size() - 1; i >= 0; i--) {
                    JsonObject c = cars.get(i).getAsJsonObject();
                    if (carnum.equals(Store.str(c, "carnum")) && me.equals(Store.str(c, "tjid"))) cars.remove(i);
                }
            }
            return null;
        });
        post(s, W + "customer/agreement/getvhluseurl", call -> {
            me(call);
            JsonObject r = new JsonObject();
            r.addProperty("agreementUrl", call.server().url("res") + "agreement/vehicle-use?owner="
                    + p(call, "carownername") + "&driver=" + p(call, "drivername"));
            return r;
        });

        // ---- opinion feedback, complaints, appraisals ----
        post(s, W + "feedback/app/add", call -> {
            JsonObject u = me(call);
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(call.store().nextId()));
            f.addProperty("feedbacktjid", tjid(u));
            f.addProperty("suggest", need(call, "suggest", "请填写反馈内容"));
            f.addProperty("type", need(call, "type", "请选择反馈类型"));
            f.addProperty("urls", p(call, "urls"));
            f.addProperty("createtime", System.currentTimeMillis());
            synchronized (call.store()) {
                list(call, "feedback").add(f);
            }
            return null;
        });
        post(s, W + "feedback/web/list", call -> {
            String me = tjid(me(call));
            return page(newestFirst(where(list(call, "feedback"), "feedbacktjid", me)), intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        // ComplainActivity: the user's waybills that may be complained about.
        post(s, MAIN + "transport/badTalkTransportList", call -> {
            String me = tjid(me(call));
            return page(where(list(call, "transports"), "drivertjid", me), intParam(call, "pageNum", 1), intParam(call, "pageSize", 10));
        });
        // MakeComplaintActivity: one complaint per waybill; it may be changed until it is handled.
        post(s, W + "complain/app/addcomplain", call -> {
            JsonObject u = me(call);
            String no = need(call, "transportno", "请选择运单");
            String reason = need(call, "complainreason", "请填写投诉内容");
            synchronized (call.store()) {
                JsonObject c = null;
                for (JsonObject o : where(list(call, "complaints"), "transportno", no))
                    if (tjid(u).equals(Store.str(o, "complaintjid"))) c = o;
                if (c != null && "2".equals(Store.str(c, "returnvalue"))) throw new Refused(REFUSED, "该投诉已处理，不能修改");
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("id", String.valueOf(call.store().nextId()));
                    c.addProperty("complaintjid", tjid(u));
                    c.addProperty("transportno", no);
                    list(call, "complaints").add(c);
                }
                c.addProperty("complainreason", reason);
                c.addProperty("url", p(call, "url"));
                c.addProperty("respondentnid", p(call, "respondentnid"));
                c.addProperty("respondentname", p(call, "respondentname"));
                c.addProperty("respondentmobile", p(call, "respondentmobile"));
                c.addProperty("returnvalue", "1");
                c.addProperty("createtime", System.currentTimeMillis());
            }
            return null;
        });
        post(s, W + "complain/web/list", call -> {
            String me = tjid(me(call));
            return page(newestFirst(where(list(call, "complaints"), "complaintjid", me)), intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        post(s, W + "complain/app/findbytno", call -> {
            String me = tjid(me(call));
            for (JsonObject c : where(list(call, "complaints"), "transportno", p(call, "transportno")))
                if (me.equals(Store.str(c, "complaintjid"))) return c;
            return null;
        });
        // AppraiseFragment: type 0 the appraisals of the user, otherwise those the user gave.
        post(s, W + "customer/evaluate/querybeevaluate", call -> {
            String me = tjid(me(call));
            return page(where(list(call, "appraise"), "totjid", me), intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        post(s, W + "customer/evaluate/queryevaluate", call -> {
            String me = tjid(me(call));
            return page(where(list(call, "appraise"), "fromtjid", me), intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        // WaybillFragment's appraise dialog: one grade (1 to 5 stars) a finished waybill; the appraised user's
        // grade is then the mean of the grades given to them, and the waybill shows as appraised.
        post(s, W + "customer/evaluate/insert", call -> {
            String me = tjid(me(call));
            String transport = need(call, "transportid", "请选择运单");
            int grade = intParam(call, "evalgrade", 0);
            if (grade < 1 || grade > 5) throw new Refused(REFUSED, "请选择评价星级");
            String to = need(call, "toevaltjid", "请选择评价对象");
            synchronized (call.store()) {
                for (JsonObject a : where(list(call, "appraise"), "transportid", transport))
                    if (me.equals(Store.str(a, "fromtjid"))) throw new Refused(REFUSED, "该运单已评价");
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(call.store().nextId()));
                a.addProperty("transportid", transport);
                a.addProperty("transporttime", p(call, "transporttime"));
                a.addProperty("fromtjid", me);
                a.addProperty("totjid", to);
                a.addProperty("evalgrade", String.valueOf(grade));
                a.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
                list(call, "appraise").add(a);
                List<JsonObject> theirs = where(list(call, "appraise"), "totjid", to);
                double sum = 0;
                for (JsonObject t : theirs) sum += Double.parseDouble(Store.str(t, "evalgrade"));
                String mean = String.format(java.util.Locale.ROOT, "%.1f", sum / theirs.size());
                for (JsonObject t : theirs) t.addProperty("grade", mean);
                if (call.store().part("driver").has("transports"))
                    for (JsonObject t : where(call.store().part("driver").getAsJsonArray("transports"), "tid", transport))
                        t.addProperty("evstatus", 2);
            }
            return null;
        });
        post(s, W + "customer/evaluate/queryiseval", call -> {
            String me = tjid(me(call));
            for (JsonObject a : where(list(call, "appraise"), "transportid", p(call, "transportid")))
                if (me.equals(Store.str(a, "fromtjid"))) return a;
            throw new Refused(REFUSED, "该运单尚未评价");
        });

        // ---- insurance ----
        post(s, T + "insurance/product/queryMProducts", call -> {
            JsonObject ins = part(call).getAsJsonObject("insurance");
            JsonArray groups = new JsonArray();
            for (JsonElement t : ins.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                JsonArray products = new JsonArray();
                for (JsonObject p : where(ins.getAsJsonArray("products"), "typeid", Store.str(type, "typeid"))) products.add(p);
                if (products.size() == 0) continue;
                JsonObject g = new JsonObject();
                g.add("productType", type);
                g.add("products", products);
                groups.add(g);
            }
            JsonObject r = new JsonObject();
            r.add("products", groups);
            return r;
        });
        post(s, T + "insurance/product/queryProductsType", call -> {
            JsonObject ins = part(call).getAsJsonObject("insurance");
            String typeid = p(call, "typeid");
            String typename = p(call, "typename");
            boolean withSub = "1".equals(p(call, "querysubtype"));
            JsonArray r = new JsonArray();
            for (JsonElement t : ins.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject().deepCopy();
                if (typeid != null && !typeid.equals(Store.str(type, "typeid"))) continue;
                if (typename != null && !Store.str(type, "typename").contains(typename)) continue;
                if (!withSub) type.remove("subTypes");
                r.add(type);
            }
            return r;
        });
        post(s, T + "insurance/product/queryProductsData", call -> {
            JsonObject ins = part(call).getAsJsonObject("insurance");
            String typeid = p(call, "typetid");
            String subtypeid = p(call, "subtypeid");
            String name = p(call, "productname");
            JsonArray r = new JsonArray();
            for (JsonElement e : ins.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (typeid != null && !typeid.isEmpty() && !typeid.equals(Store.str(p, "typeid"))) continue;
                if (subtypeid != null && !subtypeid.isEmpty() && !subtypeid.equals(Store.str(p, "subtypeid"))) continue;
                if (name != null && !name.isEmpty() && !Store.str(p, "name").contains(name)) continue;
                r.add(p);
            }
            return r;
        });
        post(s, T + "insurance/product/findProductH5Url", call -> {
            String id = need(call, "productid", "请选择保险产品");
            for (JsonObject p : where(part(call).getAsJsonObject("insurance").getAsJsonArray("products"), "productid", id)) {
                JsonObject u = new JsonObject();
                u.addProperty("name", Store.str(p, "name"));
                u.addProperty("introduction", Store.str(p, "introduction"));
                u.addProperty("imguri", Store.str(p, "imguri"));
                u.addProperty("url", Store.str(p, "h5url"));
                u.addProperty("isshare", "1");
                return u;
            }
            throw new Refused(REFUSED, "保险产品不存在");
        });
        post(s, T + "lkservice/validate", call -> {
            JsonObject u = me(call);
            JsonObject r = new JsonObject();
            r.addProperty("url", call.server().url("res") + "toubao/index?tjid=" + tjid(u));
            return r;
        });
        // InsuredListActivity: status 0 every policy, 1 those in force, 2 the expired ones.
        post(s, T + "insurance/product/queryLInsuranceOrders", call -> {
            String me = tjid(me(call));
            String status = p(call, "status");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : where(part(call).getAsJsonObject("insurance").getAsJsonArray("orders"), "tjid", me))
                if (status == null || status.isEmpty() || "0".equals(status) || status.equals(Store.str(o, "status"))) mine.add(o);
            return page(mine, intParam(call, "pagenum", 1), intParam(call, "pagesize", 10));
        });
        post(s, T + "insurance/company/queryInsuranceCompanies", call -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : part(call).getAsJsonObject("insurance").getAsJsonArray("companies"))
                if (!"false".equals(p(call, "showapp")) == e.getAsJsonObject().get("showapp").getAsBoolean())
                    shown.add(e.getAsJsonObject());
            int pagenum = intParam(call, "pagenum", 1), pagesize = intParam(call, "pagesize", 10);
            JsonObject p = page(shown, pagenum, pagesize);
            p.addProperty("pageNum", pagenum);
            p.addProperty("hasNextPage", pagenum * pagesize < shown.size());
            JsonObject r = new JsonObject();
            r.add("page", p);
            return r;
        });
    }
}
