/*
 * Serves the oil endpoints of a mock backend (a stub server) and keeps all their state in the
 * Store's "oil" part: accounts, trades, cards, station collections, saved routes and uploads. The
 * ny and svcAt wrappers look up the caller's account, or create an empty one on first use, and
 * hold the store's lock while the handler runs. ny wraps replies as {code, msg, data}; svcAt turns
 * an ApiError into ServicesHandlers.Refused. The oil-module calls read the session from the
 * OILSESSION cookie, check an MD5 sign over the sorted headers and the shared key, and decrypt
 * POST bodies with Des3 over Base64. Payments take coupons first and then recharge.
 */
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
        registerNyOil(s);
        registerNyOilPay(s);
        registerOilCards(s);
        registerStationsAndTickets(s);
    }

    // ---------------------------------------------------------------- NY oil calls (NyManage: ny/driver/<name>)

    static final int PASSWORD_ERROR = 30010003;
    static final int NO_MONEY = 7;
    /** what one unfrozen oil ticket costs, as queryDispatchoil reports it */
    static final String DISPATCH_RATE = "1";
    static final int EMPTY = 30000002;

    interface NyBody {
        JsonElement handle(Call call, JsonObject user, JsonObject account) throws Exception;
    }

    /** A NY call of the logged-in user (sessionid header); the reply is {code, msg, data}. */
    static void ny(StubServer s, String name, NyBody body) {
        s.rest("ny", "POST", "ny/driver/" + name, call -> {
            JsonObject u = call.user();
            Store store = call.store();
            synchronized (store) {
                JsonObject acc = findAccount(store, Store.str(u, "tjid"));
                if (acc == null) {
                    acc = newAccount(Store.str(u, "tjid"), Store.str(u, "name"));
                    store.list("oil", "accounts").add(acc);
                }
                return StubServer.reply(OK, "操作成功", body.handle(call, u, acc));
            }
        });
    }

    static JsonObject newAccount(String tjid, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("tjid", tjid);
        a.addProperty("name", name);
        a.addProperty("oil", "0.00");
        a.addProperty("balance", "0.00");
        a.addProperty("frizen", "0.00");
        a.addProperty("paypass", "");
        a.addProperty("recharge", 0.0);
        a.addProperty("coupons", 0.0);
        a.addProperty("integral", 0.0);
        a.addProperty("frozen", 0.0);
        return a;
    }

    static double num(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static BigDecimal money(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static void checkPayPass(JsonObject acc, String md5) {
        String pass = Store.str(acc, "paypass");
        if (pass == null || pass.isEmpty()) throw new ApiError(PASSWORD_ERROR, "请先设置支付密码");
        if (md5 == null || !md5.equalsIgnoreCase(MD5.md5(pass))) throw new ApiError(PASSWORD_ERROR, "支付密码错误");
    }

    static JsonObject trade(Store store, String tjid, String name, double amount, long totjid, long fromtjid) {
        JsonObject t = new JsonObject();
        t.addProperty("transid", "N" + store.nextId());
        t.addProperty("tjid", tjid);
        t.addProperty("tradename", name);
        t.addProperty("amount", money(amount).toPlainString());
        t.addProperty("totjid", totjid);
        t.addProperty("fromtjid", fromtjid);
        t.addProperty("status", "成功");
        t.addProperty("tradetime", System.currentTimeMillis());
        store.list("oil", "nytrades").add(t);
        return t;
    }

    static JsonObject station(Store store, String stjid) {
        for (JsonElement e : store.list("oil", "stations")) {
            if (String.valueOf(stjid).equals(Store.str(e.getAsJsonObject(), "stjid"))) return e.getAsJsonObject();
        }
        throw new ApiError(EMPTY, "油站不存在");
    }

    static void registerNyOil(StubServer s) {
        ny(s, "queryOilPrice", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            d.addProperty("price", Store.str(call.store().part("oil"), "price"));
            return d;
        });
        ny(s, "oilBalance", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            d.addProperty("tjid", Store.str(acc, "tjid"));
            d.addProperty("name", Store.str(acc, "name"));
            d.addProperty("frizen", money(num(acc, "frozen")).toPlainString());
            d.addProperty("balance", money(MoneyHandlers.change(call.store(), Store.str(acc, "tjid"))).toPlainString());
            d.addProperty("oil", money(num(acc, "recharge") + num(acc, "coupons")).doubleValue());
            return d;
        });
        ny(s, "findOilBalance", (call, u, acc) -> {
            double recharge = num(acc, "recharge"), coupons = num(acc, "coupons");
            JsonObject d = new JsonObject();
            d.addProperty("rechargebalance", recharge);
            d.addProperty("couponsbalance", coupons);
            d.addProperty("oilbalance", money(recharge + coupons).doubleValue());
            d.addProperty("selbalance", money(MoneyHandlers.change(call.store(), Store.str(acc, "tjid"))).doubleValue()); // the change (零钱)
            d.addProperty("yesdayamount", 0.0);
            d.addProperty("calcamount", num(acc, "frozen"));
            d.addProperty("integralbalance", num(acc, "integral"));
            d.addProperty("integralratio", num(call.store().part("oil"), "integralratio"));
            return d;
        });
        ny(s, "findOilTradeList", (call, u, acc) -> {
            String me = Store.str(u, "tjid");
            int pagenum = Math.max(1, intParam(call, "pagenum", 1));
            int pagesize = intParam(call, "pagesize", 10);
            JsonArray mine = new JsonArray();
            JsonArray all = call.store().list("oil", "nytrades");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (me.equals(Store.str(t, "tjid"))) mine.add(t);
            }
            JsonArray page = new JsonArray();
            for (int i = (pagenum - 1) * pagesize; i < mine.size() && i < pagenum * pagesize; i++) page.add(mine.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("total", mine.size());
            d.add("list", page);
            return d;
        });
        ny(s, "queryUser", (call, u, acc) -> {
            JsonObject found = call.store().user(call.param("mobile"));
            if (found == null) throw new ApiError(EMPTY, "该用户不存在");
            JsonObject e = new JsonObject();
            for (String k : new String[]{"tjid", "mobile", "name", "city"}) e.addProperty(k, Store.str(found, k));
            e.addProperty("username", Store.str(found, "name"));
            JsonArray list = new JsonArray();
            list.add(e);
            return list;
        });
        ny(s, "VerifyPayPwd", (call, u, acc) -> {
            checkPayPass(acc, call.param("paypass"));
            return new com.google.gson.JsonPrimitive("验证成功");
        });
        ny(s, "oilout", (call, u, acc) -> {
            checkPayPass(acc, call.param("paypass"));
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount"));
            } catch (Exception e) {
                throw new ApiError(0, "请输入正确的金额");
            }
            if (amount <= 0) throw new ApiError(0, "请输入正确的金额");
            if (amount > num(acc, "recharge")) throw new ApiError(NO_MONEY, "油票余额不足");
            String memberId = call.param("memberid");
            JsonObject to = call.store().user(memberId);
            if (to == null) throw new ApiError(0, "该用户不存在");
            if (Store.str(to, "tjid").equals(Store.str(u, "tjid"))) throw new ApiError(0, "不能转给自己");
            JsonObject toAcc = findAccount(call.store(), Store.str(to, "tjid"));
            if (toAcc == null) {
                toAcc = newAccount(Store.str(to, "tjid"), Store.str(to, "name"));
                call.store().list("oil", "accounts").add(toAcc);
            }
            acc.addProperty("recharge", money(num(acc, "recharge") - amount).doubleValue());
            toAcc.addProperty("recharge", money(num(toAcc, "recharge") + amount).doubleValue());
            long from = Long.parseLong(Store.str(u, "tjid")), dest = Long.parseLong(Store.str(to, "tjid"));
            trade(call.store(), Store.str(u, "tjid"), "油票转出", amount, dest, from);
            trade(call.store(), Store.str(to, "tjid"), "油票转入", amount, dest, from);
            return new com.google.gson.JsonPrimitive("转让成功");
        });
        ny(s, "getOilList", (call, u, acc) -> {
            String name = call.param("name");
            int pagenum = Math.max(1, intParam(call, "pagenum", 1));
            int pagesize = intParam(call, "pagesize", 10);
            JsonArray hits = new JsonArray();
            for (JsonElement e : call.store().list("oil", "stations")) {
                JsonObject st = e.getAsJsonObject();
                if (name != null && !name.isEmpty() && !Store.str(st, "name").contains(name)) continue;
                hits.add(listItem(st, call));
            }
            JsonArray page = new JsonArray();
            for (int i = (pagenum - 1) * pagesize; i < hits.size() && i < pagenum * pagesize; i++) page.add(hits.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("isLastPage", pagenum * pagesize >= hits.size());
            d.add("list", page);
            return d;
        });
        ny(s, "getOilStationDetail", (call, u, acc) -> {
            JsonObject st = station(call.store(), call.param("stjid")).deepCopy();
            st.add("oilpricetlist", new JsonArray());
            st.addProperty("stationtype", st.get("type").getAsInt()); // as the station lists answer it (stationBean)
            st.addProperty("toCollect", collected(call.store(), Store.str(u, "tjid"), Store.str(st, "stjid")) ? 1 : 0);
            return st;
        });
    }

    static double dparam(Call call, String name) {
        try {
            return Double.parseDouble(call.param(name));
        } catch (Exception e) {
            throw new ApiError(0, "请输入正确的金额");
        }
    }

    /** The station's gun with the given number. */
    static JsonObject gun(JsonObject station, String gasnum) {
        for (JsonElement g : station.getAsJsonArray("gaslist")) {
            if (String.valueOf(gasnum).equals(Store.str(g.getAsJsonObject(), "gasnum"))) return g.getAsJsonObject();
        }
        throw new ApiError(0, "油枪不存在");
    }

    /** What an oiling of the given amount costs at the gun price the screen shows: spay + integral = the amount. */
    static JsonObject checkOil(JsonObject acc, double amount, boolean useIntegral, double ratio) {
        double oilamt = money(amount).doubleValue();
        double integral = useIntegral ? Math.min(num(acc, "integral") / (ratio <= 0 ? 100 : ratio), oilamt) : 0;
        integral = money(integral).doubleValue();
        JsonObject d = new JsonObject();
        d.addProperty("spay", money(oilamt - integral).doubleValue());
        d.addProperty("oilamt", money(num(acc, "frozen")).doubleValue()); // the frozen tickets an oiling may unlock
        d.addProperty("discounts", money(amount - oilamt).doubleValue());
        d.addProperty("integral", integral);
        d.addProperty("realPay", money(oilamt - integral).doubleValue());
        return d;
    }

    static void registerNyOilPay(StubServer s) {
        // pay password state: isdefaultpass 0 when the user has set one of their own
        ny(s, "statuspassNew", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            String pass = Store.str(acc, "paypass");
            d.addProperty("isbind", pass != null && !pass.isEmpty());
            d.addProperty("isdefaultpass", pass == null || pass.isEmpty() ? 1 : 0);
            d.addProperty("status", 1);
            d.addProperty("mobile", Store.str(u, "mobile"));
            d.addProperty("accountname", Store.str(u, "name"));
            return d;
        });
        // oil dispatch: how much of the oil ticket balance may be spent as cash and as oil
        ny(s, "queryDispatchoil", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            d.addProperty("tjid", Long.parseLong(Store.str(u, "tjid")));
            d.addProperty("cashamt", money(num(acc, "coupons")).doubleValue());
            d.addProperty("oilamt", money(num(acc, "recharge")).doubleValue());
            d.addProperty("rate", DISPATCH_RATE);
            return d;
        });
        // unfreezing oil tickets: what the asked amount costs at the dispatch rate, and the discount
        ny(s, "queryredeem", (call, u, acc) -> {
            double want = dparam(call, "paytotamout");
            double cash = money(want * Double.parseDouble(DISPATCH_RATE)).doubleValue();
            JsonObject d = new JsonObject();
            d.addProperty("cashamt", cash);
            d.addProperty("cashamtDiscount", money(want - cash).doubleValue());
            return d;
        });
        ny(s, "appcheckoil", (call, u, acc) -> {
            JsonObject st = station(call.store(), call.param("stjid") != null ? call.param("stjid") : call.param("memberId"));
            gun(st, call.param("gasnum")); // an unknown gun is refused
            return checkOil(acc, dparam(call, "oilprice"),
                    "true".equals(call.param("useIntegral")), num(call.store().part("oil"), "integralratio"));
        });
        // is the oil ticket balance enough for the price (points cover part of it)
        ny(s, "checkEnough", (call, u, acc) -> {
            double price = dparam(call, "price");
            double balance = money(num(acc, "recharge") + num(acc, "coupons") - num(acc, "frozen")).doubleValue();
            JsonObject d = new JsonObject();
            d.addProperty("identify", "C" + call.store().nextId());
            d.addProperty("balance", balance);
            d.addProperty("difference", money(Math.max(0, price - balance)).doubleValue());
            d.addProperty("enough", balance >= price);
            return d;
        });
        ny(s, "payFueLing", (call, u, acc) -> {
            checkPayPass(acc, call.param("paypass"));
            JsonObject st = station(call.store(), call.param("memberId"));
            double amount = dparam(call, "amount");
            boolean useIntegral = "true".equals(call.param("useintegral"));
            double points = useIntegral ? Math.min(num(acc, "integral") / Math.max(1, num(call.store().part("oil"), "integralratio")), amount) : 0;
            double pay = money(amount - points).doubleValue();
            double coupons = num(acc, "coupons"), recharge = num(acc, "recharge");
            if (pay > coupons + recharge) throw new ApiError(NO_MONEY, "油票余额不足");
            double fromCoupons = Math.min(coupons, pay);
            acc.addProperty("coupons", money(coupons - fromCoupons).doubleValue());
            acc.addProperty("recharge", money(recharge - (pay - fromCoupons)).doubleValue());
            if (useIntegral) acc.addProperty("integral", money(num(acc, "integral") - points * Math.max(1, num(call.store().part("oil"), "integralratio"))).doubleValue());
            trade(call.store(), Store.str(u, "tjid"), "加油消费-" + Store.str(st, "name"), pay,
                    Long.parseLong(Store.str(st, "stjid")), Long.parseLong(Store.str(u, "tjid")));
            return new com.google.gson.JsonPrimitive("支付成功");
        });
        // oil dispatch step 1: an SMS code (answered with its sequence number) for the amount
        ny(s, "tradestep1", (call, u, acc) -> {
            double price = dparam(call, "price");
            if (price <= 0) throw new ApiError(0, "请输入正确的金额");
            String seq = "S" + call.store().nextId();
            // The code is only kept on the account with its sequence number for oilingPocket to
            // compare; no message is delivered, so a client must read it from the store.
            acc.addProperty("smscode", String.valueOf(100000 + call.store().nextId() % 900000));
            acc.addProperty("smsseqno", seq);
            return new com.google.gson.JsonPrimitive(seq);
        });
        // step 2: the SMS code inside redeemjson (dispatch: the amount of tickets is released into the change)
        // or changejson alone (recharge: the change pays for the amount of tickets)
        ny(s, "oilingPocket", (call, u, acc) -> {
            JsonObject proof = null;
            for (String k : new String[]{"redeemjson", "changejson"}) {
                String v = call.param(k);
                if (v == null || v.isEmpty()) continue;
                try {
                    proof = new JsonParser().parse(new String(java.util.Base64.getDecoder().decode(v), "UTF-8")).getAsJsonObject();
                    break;
                } catch (Exception e) {
                    throw new ApiError(0, "参数错误");
                }
            }
            String code = Store.str(acc, "smscode");
            if (proof == null || code == null || !code.equals(Store.str(proof, "verifycode"))
                    || !Store.str(acc, "smsseqno").equals(Store.str(proof, "smsseqno")))
                throw new ApiError(0, "验证码错误");
            double price = dparam(call, "amount");
            boolean fromChange = call.param("redeemjson") == null || call.param("redeemjson").isEmpty();
            if (fromChange) { // a recharge of oil tickets paid from the change (零钱)
                if (price > MoneyHandlers.change(call.store(), Store.str(u, "tjid"))) throw new ApiError(NO_MONEY, "零钱余额不足");
                MoneyHandlers.book(call.store(), Store.str(u, "tjid"), money(price).negate(), 4, "油票充值", "零钱支付", Store.str(u, "tjid"), Store.str(u, "name"));
                acc.addProperty("recharge", money(num(acc, "recharge") + price).doubleValue());
                acc.remove("smscode");
                trade(call.store(), Store.str(u, "tjid"), "油票充值", price, Long.parseLong(Store.str(u, "tjid")), Long.parseLong(Store.str(u, "tjid")));
                return null;
            }
            if (price > num(acc, "recharge")) throw new ApiError(NO_MONEY, "油票余额不足");
            acc.addProperty("recharge", money(num(acc, "recharge") - price).doubleValue());
            MoneyHandlers.book(call.store(), Store.str(u, "tjid"), money(price), 4, "油票释放", "油票释放到零钱", Store.str(u, "tjid"), Store.str(u, "name"));
            acc.remove("smscode");
            trade(call.store(), Store.str(u, "tjid"), "油票释放", price, Long.parseLong(Store.str(u, "tjid")), Long.parseLong(Store.str(u, "tjid")));
            return null; // done: the app reads a reply without data as success
        });
        // recharge orders: created here; the payment SDKs are stand-ins that answer unpaid
        ny(s, "alipay", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", "R" + call.store().nextId());
            // The order string holds only app_id and total_amount, with no sign or other order
            // fields, so the Alipay SDK cannot pay this order for real.
            d.addProperty("orderinfo", "app_id=stand-in&total_amount=" + money(dparam(call, "money")).toPlainString());
            return d;
        });
        ny(s, "weiPay", (call, u, acc) -> {
            JsonObject info = new JsonObject();
            String id = "R" + call.store().nextId();
            info.addProperty("noncestr", id);
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("partnerid", "stand-in");
            info.addProperty("prepayid", "wx" + id);
            info.addProperty("timestamp", String.valueOf(call.store().now()));
            // The sign is the MD5 of the order id alone and partnerid is fixed, unlike WeChat Pay,
            // whose app-payment sign is computed over the order fields with the merchant key; the
            // WeChat SDK cannot complete a payment with this info.
            info.addProperty("sign", MD5.md5(id));
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("appid", call.param("appid"));
            d.add("orderinfo", info);
            return d;
        });
        ny(s, "pay2", (call, u, acc) -> {
            throw new ApiError(0, "订单未支付");
        });
    }

    // ---------------------------------------------------------------- oil-service (RetrofitAPI.getOilService)

    static final String SVC = "oil-service/v1_1_1/";

    interface SvcBody {
        JsonElement handle(Call call, JsonObject user, JsonObject account);
    }

    /** A call of the newer oil service, answered {status, messages, data} like the services part's calls. */
    static void svc(StubServer s, String path, SvcBody body) {
        svcAt(s, SVC + path, body);
    }

    static void svcAt(StubServer s, String fullPath, SvcBody body) {
        ServicesHandlers.post(s, fullPath, call -> {
            JsonObject u = ServicesHandlers.me(call);
            Store store = call.store();
            synchronized (store) {
                JsonObject acc = findAccount(store, Store.str(u, "tjid"));
                if (acc == null) {
                    acc = newAccount(Store.str(u, "tjid"), Store.str(u, "name"));
                    store.list("oil", "accounts").add(acc);
                }
                try {
                    return body.handle(call, u, acc);
                } catch (ApiError e) {
                    throw new ServicesHandlers.Refused(e.code, e.getMessage());
                }
            }
        });
    }

    static String sp(Call call, String name) {
        return ServicesHandlers.p(call, name);
    }

    static JsonObject cardOf(Store store, String tjid, String cardid) {
        for (JsonElement e : store.list("oil", "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (tjid.equals(Store.str(c, "tjid")) && (cardid == null || cardid.equals(Store.str(c, "cardid")))) return c;
        }
        return null;
    }

    // application states as the card screens read them: 1 saved, 2 under review (read-only), 3 being made,
    // 4 and 6 refused (the memo tells why), 5 issued (the card may be recharged)
    static final String[] CARD_STATUS = {"", "待提交", "审核中", "制卡中", "审核未通过", "已领卡", "审核未通过"};

    static void registerOilCards(StubServer s) {
        svc(s, "oilcard/app/mycards", (call, u, acc) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list("oil", "cards")) {
                JsonObject c = e.getAsJsonObject();
                if (!Store.str(u, "tjid").equals(Store.str(c, "tjid"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"cardid", "cardno", "name", "cardDesc", "logourl", "backgroundurl", "opmemo"})
                    o.addProperty(k, Store.str(c, k) == null ? "" : Store.str(c, k));
                int status = c.get("status").getAsInt();
                o.addProperty("status", status);
                o.addProperty("statusName", status < CARD_STATUS.length ? CARD_STATUS[status] : "");
                o.addProperty("cardType", 1);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("oilCardInfoList", list);
            return d;
        });
        svc(s, "oilcard/app/cardapplyinit", (call, u, acc) -> applyInfo(call, u, null));
        svc(s, "oilcard/app/cardapplychangeinit", (call, u, acc) -> applyInfo(call, u, cardOf(call.store(), Store.str(u, "tjid"), sp(call, "cardid"))));
        svc(s, "oilcard/app/cardapply", (call, u, acc) -> {
            for (String k : new String[]{"name", "mobile", "carnum", "gotCardType"}) {
                String v = sp(call, k);
                if (v == null || v.trim().isEmpty()) throw new ApiError(0, "请填写完整的申请信息");
            }
            String cardid = sp(call, "cardid");
            JsonObject c = cardid == null || cardid.isEmpty() ? null : cardOf(call.store(), Store.str(u, "tjid"), cardid);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("cardid", "C" + call.store().nextId());
                c.addProperty("tjid", Store.str(u, "tjid"));
                c.addProperty("cardno", "");
                c.addProperty("cardDesc", "中石化加油卡");
                call.store().list("oil", "cards").add(c);
            }
            for (String k : new String[]{"name", "mobile", "carnum", "carLisenceFront", "carLisenceBack", "idCardFront", "idCardBack",
                    "gotCardType", "spotid", "receiveName", "receiveMobile", "receiveCityid", "receiveAddress"})
                c.addProperty(k, sp(call, k) == null ? "" : sp(call, k));
            c.addProperty("status", "2".equals(sp(call, "optype")) ? 2 : 1);
            return applyInfo(call, u, c);
        });
        // UploadImgModel: a picture from the album (multipart part "file") to the res server's single upload; it is kept
        // under a name of its own and the reply's data is its address, which the application then sends with the card
        s.rest("res", "POST", "uploadsingle", call -> {
            byte[] picture = multipartFile(call, "file");
            JsonObject r = new JsonObject();
            if (picture == null || picture.length == 0) {
                r.addProperty("status", 0);
                r.addProperty("messages", "请选择图片");
                return r;
            }
            String key = "P" + call.store().nextId() + ".jpg";
            synchronized (call.store()) {
                JsonObject oil = call.store().part("oil");
                if (!oil.has("uploads")) oil.add("uploads", new JsonObject());
                oil.getAsJsonObject("uploads").addProperty(key, java.util.Base64.getEncoder().encodeToString(picture));
            }
            r.addProperty("status", OK);
            r.addProperty("messages", "上传成功");
            r.addProperty("data", call.server().url("res") + "uploads/" + key);
            return r;
        });
        svc(s, "oilcard/app/cardchargeininit", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            d.addProperty("balance", money(num(acc, "recharge")).doubleValue());
            d.addProperty("servicefee", 0);
            return d;
        });
        svc(s, "oilcard/app/cardchargein", (call, u, acc) -> {
            JsonObject c = cardOf(call.store(), Store.str(u, "tjid"), sp(call, "cardid"));
            if (c == null || c.get("status").getAsInt() != 5) throw new ApiError(0, "该油卡不可充值");
            checkPayPass(acc, sp(call, "paypass"));
            double amount;
            try {
                amount = Double.parseDouble(sp(call, "amount"));
            } catch (Exception e) {
                throw new ApiError(0, "请输入正确的金额");
            }
            if (amount <= 0) throw new ApiError(0, "请输入正确的金额");
            if (amount > num(acc, "recharge")) throw new ApiError(NO_MONEY, "油票余额不足");
            acc.addProperty("recharge", money(num(acc, "recharge") - amount).doubleValue());
            JsonObject r = new JsonObject();
            r.addProperty("transid", "K" + call.store().nextId());
            r.addProperty("tjid", Store.str(u, "tjid"));
            r.addProperty("cardno", Store.str(c, "cardno"));
            r.addProperty("tradeName", "油卡充值");
            r.addProperty("chargeinType", "油票充值");
            r.addProperty("amount", money(amount).doubleValue());
            r.addProperty("memo", "");
            r.addProperty("status", 4); // recharged
            r.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            call.store().list("oil", "cardcharges").add(r);
            return r;
        });
        svc(s, "oilcard/app/chargeinrecord", (call, u, acc) -> {
            int pagenum = Math.max(1, ServicesHandlers.intParam(call, "pagenum", 1));
            int pagesize = ServicesHandlers.intParam(call, "pagesize", 10);
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            double sum = 0;
            JsonArray all = call.store().list("oil", "cardcharges");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (!Store.str(u, "tjid").equals(Store.str(r, "tjid"))) continue;
                mine.add(r);
                sum += num(r, "amount");
            }
            JsonObject page = ServicesHandlers.page(mine, pagenum, pagesize);
            page.addProperty("isLastPage", pagenum * pagesize >= mine.size());
            JsonObject d = new JsonObject();
            d.addProperty("sum", money(sum).toPlainString());
            d.add("page", page);
            return d;
        });
    }

    /** A station as OilStationBean: the station lists, the map and the collections show it. */
    static JsonObject stationBean(Call call, JsonObject st, String tjid) {
        JsonObject o = listItem(st, call);
        o.addProperty("tjid", Store.str(st, "stjid"));
        o.addProperty("longtitude", Store.str(st, "longitude"));
        o.addProperty("distance", String.valueOf((long) o.get("distance").getAsDouble()));
        o.addProperty("ishighway", st.get("ishighway").getAsInt());
        o.addProperty("type", st.get("type").getAsInt());
        o.addProperty("stationtype", st.get("type").getAsInt());
        o.addProperty("stationtypename", Store.str(st, "typeString"));
        StringBuilder names = new StringBuilder();
        double market = 0;
        for (JsonElement g : st.getAsJsonArray("gaslist")) {
            JsonObject gun = g.getAsJsonObject();
            if (names.indexOf(Store.str(gun, "oiltypename")) < 0) names.append(names.length() == 0 ? "" : ",").append(Store.str(gun, "oiltypename"));
            market = Math.max(market, gun.get("marketprice").getAsDouble());
        }
        o.addProperty("oilname", names.toString());
        o.addProperty("oilnamelist", names.toString());
        o.addProperty("marketprice", String.valueOf(market));
        o.addProperty("tocollect", collected(call.store(), tjid, Store.str(st, "stjid")) ? 1 : 0);
        return o;
    }

    static boolean collected(Store store, String tjid, String stjid) {
        for (JsonElement e : store.list("oil", "collects")) {
            JsonObject c = e.getAsJsonObject();
            if (tjid.equals(Store.str(c, "tjid")) && stjid.equals(Store.str(c, "stjid"))) return true;
        }
        return false;
    }

    /** Stations whose name holds the text and that sell the oil named (both optional), nearest first. */
    static java.util.List<JsonObject> stations(Call call, String tjid) {
        String name = sp(call, "name"), oil = sp(call, "oilname"), highway = sp(call, "ishighway");
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonElement e : call.store().list("oil", "stations")) {
            JsonObject st = e.getAsJsonObject();
            if (name != null && !name.isEmpty() && !Store.str(st, "name").contains(name)) continue;
            if ("1".equals(highway) && st.get("ishighway").getAsInt() != 1) continue;
            JsonObject bean = stationBean(call, st, tjid);
            if (oil != null && !oil.isEmpty() && !Store.str(bean, "oilname").contains(oil)) continue;
            hits.add(bean);
        }
        hits.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(Store.str(o, "distance"))));
        return hits;
    }

    static JsonArray array(java.util.List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static JsonArray factoryList(Call call, JsonObject acc) {
        JsonArray f = acc.getAsJsonArray("factory");
        if (f == null) {
            f = new JsonArray();
            for (JsonElement e : call.store().list("oil", "factorycoupons")) f.add(e.getAsJsonObject().deepCopy());
            acc.add("factory", f);
        }
        return f;
    }

    static void registerStationsAndTickets(StubServer s) {
        svc(s, "oiltype/getalloiltype", (call, u, acc) -> {
            JsonObject d = new JsonObject();
            for (JsonElement e : call.store().list("oil", "oiltypes")) {
                JsonObject t = e.getAsJsonObject();
                String group = Store.str(t, "oilTypeName");
                if (!d.has(group)) d.add(group, new JsonArray());
                d.getAsJsonArray(group).add(t);
            }
            return d;
        });
        svc(s, "npoil/getalloillist", (call, u, acc) -> {
            int pagenum = Math.max(1, ServicesHandlers.intParam(call, "pagenum", 1));
            int pagesize = ServicesHandlers.intParam(call, "pagesize", 10);
            return ServicesHandlers.page(stations(call, Store.str(u, "tjid")), pagenum, pagesize);
        });
        // the "unencrypt" station list is sent without the session headers: anyone may read it
        ServicesHandlers.post(s, SVC + "npoil/unencrypt/getstationlist2", call -> {
            JsonObject u = call.store().sessionUser(call.sessionKey());
            int pagenum = Math.max(1, ServicesHandlers.intParam(call, "pagenum", 1));
            int pagesize = ServicesHandlers.intParam(call, "pagesize", 10);
            synchronized (call.store()) {
                return ServicesHandlers.page(stations(call, u == null ? "" : Store.str(u, "tjid")), pagenum, pagesize);
            }
        });
        for (String path : new String[]{"npoil/getbaiduoillist", "npoil/listnearestgasstation"}) {
            svc(s, path, (call, u, acc) -> array(stations(call, Store.str(u, "tjid"))));
        }
        svc(s, "npoil/listoilstationcollectinfo", (call, u, acc) -> {
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject st : stations(call, Store.str(u, "tjid"))) if (st.get("tocollect").getAsInt() == 1) mine.add(st);
            return array(mine);
        });
        svc(s, "npoil/insertoilstationcollectinfo", (call, u, acc) -> {
            String stjid = sp(call, "oilStationTjid");
            station(call.store(), stjid);
            if (!collected(call.store(), Store.str(u, "tjid"), stjid)) {
                JsonObject c = new JsonObject();
                c.addProperty("tjid", Store.str(u, "tjid"));
                c.addProperty("stjid", stjid);
                call.store().list("oil", "collects").add(c);
            }
            return null;
        });
        svc(s, "npoil/deleteoilstationcollectinfo", (call, u, acc) -> {
            String stjid = sp(call, "oilStationTjid");
            JsonArray all = call.store().list("oil", "collects");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (Store.str(u, "tjid").equals(Store.str(c, "tjid")) && stjid.equals(Store.str(c, "stjid"))) all.remove(i);
            }
            return null;
        });
        // saved routes (mycollection, DriverRouteEntity rows): one a user for each start, waypoints and end
        java.util.function.BiFunction<Call, JsonObject, JsonObject> savedRoute = (call, u) -> {
            for (JsonElement e : call.store().list("oil", "routes")) {
                JsonObject r = e.getAsJsonObject();
                if (Store.str(u, "tjid").equals(Store.str(r, "tjid")) && String.valueOf(sp(call, "spoint")).equals(Store.str(r, "spoint"))
                        && String.valueOf(sp(call, "mpoint")).equals(Store.str(r, "mpoint"))
                        && String.valueOf(sp(call, "endpoint")).equals(Store.str(r, "endpoint"))) return r;
            }
            return null;
        };
        java.util.function.Function<JsonObject, JsonObject> collectOf = r -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", r == null ? "" : Store.str(r, "id"));
            d.addProperty("isHave", r != null);
            return d;
        };
        svc(s, "mycollection/add", (call, u, acc) -> {
            JsonObject r = savedRoute.apply(call, u);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("id", String.valueOf(call.store().nextId()));
                r.addProperty("tjid", Store.str(u, "tjid"));
                for (String k : new String[]{"spoint", "startstation", "mpoint", "middlestation", "endpoint", "endstation"})
                    r.addProperty(k, sp(call, k) == null ? "" : sp(call, k));
                r.addProperty("createtime", System.currentTimeMillis());
                call.store().list("oil", "routes").add(r);
            }
            return collectOf.apply(r);
        });
        svc(s, "mycollection/judge", (call, u, acc) -> collectOf.apply(savedRoute.apply(call, u)));
        svc(s, "mycollection/list", (call, u, acc) -> {
            JsonArray mine = new JsonArray();
            JsonArray all = call.store().list("oil", "routes");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (Store.str(u, "tjid").equals(Store.str(all.get(i).getAsJsonObject(), "tjid"))) mine.add(all.get(i));
            }
            return mine;
        });
        svc(s, "mycollection/del", (call, u, acc) -> {
            java.util.List<String> ids = java.util.Arrays.asList(String.valueOf(sp(call, "ids")).split(","));
            JsonArray all = call.store().list("oil", "routes");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (Store.str(u, "tjid").equals(Store.str(r, "tjid")) && ids.contains(Store.str(r, "id"))) all.remove(i);
            }
            return null;
        });
        svc(s, "oilticket/balance", (call, u, acc) -> {
            double recharge = num(acc, "recharge"), coupons = num(acc, "coupons");
            JsonObject d = new JsonObject();
            d.addProperty("rechargebalance", recharge);
            d.addProperty("couponsbalance", coupons);
            d.addProperty("oilbalance", money(recharge + coupons).doubleValue());
            d.addProperty("selbalance", money(MoneyHandlers.change(call.store(), Store.str(acc, "tjid"))).doubleValue()); // the change (零钱)
            d.addProperty("integralbalance", num(acc, "integral"));
            d.addProperty("integralratio", num(call.store().part("oil"), "integralratio"));
            return d;
        });
        for (String path : new String[]{"couponsbalance/getfactorycouponsbalance", "couponsbalance/getallbalance"}) {
            svc(s, path, (call, u, acc) -> factoryList(call, acc));
        }
        // moves one factory's tickets one place up (1) or down (2) in the deduction order
        svc(s, "couponsbalance/sequence", (call, u, acc) -> {
            JsonArray f = factoryList(call, acc);
            String id = sp(call, "activityid");
            int dir = ServicesHandlers.intParam(call, "direction", 1);
            for (int i = 0; i < f.size(); i++) {
                if (!id.equals(Store.str(f.get(i).getAsJsonObject(), "activityid"))) continue;
                int j = dir == 1 ? i - 1 : i + 1;
                if (j >= 0 && j < f.size()) {
                    JsonElement t = f.get(i);
                    f.set(i, f.get(j));
                    f.set(j, t);
                }
                break;
            }
            return f;
        });
        // oil ticket trades of the user, newest first, as OilTradeRecordEntity rows
        for (String path : new String[]{"oilticket/tradelist", "oildetailhistory/tradelist"}) svc(s, path, (call, u, acc) -> {
            String me = Store.str(u, "tjid");
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            JsonArray all = call.store().list("oil", "nytrades");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject t = all.get(i).getAsJsonObject();
                if (!me.equals(Store.str(t, "tjid"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", Store.str(t, "transid"));
                r.addProperty("transid", Store.str(t, "transid"));
                r.addProperty("typename", Store.str(t, "tradename"));
                r.addProperty("amount", Store.str(t, "amount"));
                r.addProperty("fromtjid", t.get("fromtjid").getAsLong());
                r.addProperty("totjid", t.get("totjid").getAsLong());
                JsonObject from = call.store().user(Store.str(t, "fromtjid"));
                JsonObject to = call.store().user(Store.str(t, "totjid"));
                if (from != null) r.addProperty("fromname", Store.str(from, "name"));
                if (to != null) r.addProperty("toname", Store.str(to, "name"));
                r.addProperty("status", 1);
                r.addProperty("createtime", t.get("tradetime").getAsLong());
                mine.add(r);
            }
            return ServicesHandlers.page(mine, ServicesHandlers.intParam(call, "pagenum", 1), ServicesHandlers.intParam(call, "pagesize", 10));
        });
        // one trade of the user as name/value rows
        svc(s, "oildetailhistory/detail", (call, u, acc) -> {
            String id = sp(call, "id");
            for (JsonElement e : call.store().list("oil", "nytrades")) {
                JsonObject t = e.getAsJsonObject();
                if (!id.equals(Store.str(t, "transid")) || !Store.str(u, "tjid").equals(Store.str(t, "tjid"))) continue;
                JsonArray rows = new JsonArray();
                String[][] kv = {{"交易类型", Store.str(t, "tradename")}, {"交易金额", Store.str(t, "amount")}, {"交易单号", Store.str(t, "transid")},
                        {"交易时间", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.get("tradetime").getAsLong()))}, {"状态", Store.str(t, "status")}};
                for (String[] r : kv) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", r[0]);
                    o.addProperty("value", r[1]);
                    rows.add(o);
                }
                return rows;
            }
            throw new ApiError(EMPTY, "交易记录不存在");
        });
        // the payment code the station scans (WjyQRCodeActivity): one code per call
        svcAt(s, "qrcode-service/qrcode/createoil", (call, u, acc) -> {
            String id = "Q" + call.store().nextId();
            JsonObject d = new JsonObject();
            d.addProperty("codeid", id);
            d.addProperty("qrcodedownurl", "oilpay:" + Store.str(u, "tjid") + ":" + sp(call, "typeid") + ":" + id);
            return d;
        });
        svc(s, "integral/getintegraltypes", (call, u, acc) -> {
            JsonArray a = new JsonArray();
            String[][] types = {{"全部", "0"}, {"加油返积分", "1"}, {"积分抵扣", "2"}};
            for (String[] t : types) {
                JsonObject o = new JsonObject();
                o.addProperty("name", t[0]);
                o.addProperty("value", Integer.parseInt(t[1]));
                a.add(o);
            }
            return a;
        });
        svc(s, "integral/getuserintegrallist", (call, u, acc) -> {
            String type = sp(call, "integralType");
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            JsonArray all = call.store().list("oil", "integrals");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (!Store.str(u, "tjid").equals(Store.str(r, "tjid"))) continue;
                if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(Store.str(r, "type"))) continue;
                mine.add(r);
            }
            return ServicesHandlers.page(mine, ServicesHandlers.intParam(call, "page", 1), ServicesHandlers.intParam(call, "size", 10));
        });
        svcAt(s, "oil-service/tyw/createorder", (call, u, acc) -> {
            JsonObject st = station(call.store(), sp(call, "stjid"));
            double amount = Double.parseDouble(sp(call, "amount"));
            double unit = Double.parseDouble(sp(call, "priceUnit")), gunPrice = Double.parseDouble(sp(call, "priceGun"));
            double litres = amount / gunPrice;
            double pay = money(litres * unit).doubleValue();
            double ratio = Math.max(1, num(call.store().part("oil"), "integralratio"));
            double points = "true".equals(sp(call, "useIntegral")) ? Math.min(num(acc, "integral") / ratio, pay) : 0;
            String id = "TY" + call.store().nextId();
            JsonObject o = new JsonObject();
            o.addProperty("orderId", id);
            o.addProperty("outerOrderId", "O" + id);
            o.addProperty("orderSn", "SN" + id);
            o.addProperty("gunNo", sp(call, "gunNo"));
            o.addProperty("fuelinfo", sp(call, "fuelinfo"));
            o.addProperty("litre", money(litres).toPlainString());
            o.addProperty("amountGun", money(amount).toPlainString());
            o.addProperty("amountDiscount", money(amount - pay).toPlainString());
            o.addProperty("amountPay", money(pay - points).toPlainString());
            o.addProperty("integral", money(points).toPlainString());
            o.addProperty("priceUnit", sp(call, "priceUnit"));
            o.addProperty("priceGun", sp(call, "priceGun"));
            o.addProperty("stjid", Store.str(st, "stjid"));
            return o;
        });
        svcAt(s, "oil-service/tyw/consumer", (call, u, acc) -> {
            checkPayPass(acc, sp(call, "paypass"));
            JsonObject st = station(call.store(), sp(call, "stjid"));
            double pay = Double.parseDouble(sp(call, "amountPay"));
            double points = sp(call, "integral") == null || sp(call, "integral").isEmpty() ? 0 : Double.parseDouble(sp(call, "integral"));
            double coupons = num(acc, "coupons"), recharge = num(acc, "recharge");
            if (pay > coupons + recharge) throw new ApiError(NO_MONEY, "油票余额不足");
            double fromCoupons = Math.min(coupons, pay);
            acc.addProperty("coupons", money(coupons - fromCoupons).doubleValue());
            acc.addProperty("recharge", money(recharge - (pay - fromCoupons)).doubleValue());
            double ratio = Math.max(1, num(call.store().part("oil"), "integralratio"));
            acc.addProperty("integral", money(num(acc, "integral") - points * ratio).doubleValue());
            trade(call.store(), Store.str(u, "tjid"), "加油消费-" + Store.str(st, "name"), pay,
                    Long.parseLong(Store.str(st, "stjid")), Long.parseLong(Store.str(u, "tjid")));
            JsonObject d = new JsonObject();
            d.addProperty("toTjid", Store.str(st, "name"));
            d.addProperty("amount", sp(call, "amountGun"));
            d.addProperty("amountPay", money(pay).toPlainString());
            d.addProperty("integral", money(points).toPlainString());
            d.addProperty("liter", sp(call, "litre"));
            return d;
        });
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartFile(Call call, String name) {
        String type = call.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(call.bodyBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** What the apply form starts from: the user's application (or an empty one) and the collection spots. */
    static JsonObject applyInfo(Call call, JsonObject u, JsonObject card) {
        JsonObject d = new JsonObject();
        d.addProperty("tjid", Store.str(u, "tjid"));
        d.addProperty("name", card == null ? Store.str(u, "name") : Store.str(card, "name"));
        d.addProperty("mobile", card == null ? Store.str(u, "mobile") : Store.str(card, "mobile"));
        if (card != null) {
            for (String k : new String[]{"carnum", "carLisenceFront", "carLisenceBack", "idCardFront", "idCardBack", "spotid",
                    "receiveName", "receiveMobile", "receiveCityid", "receiveAddress"})
                d.addProperty(k, Store.str(card, k));
            d.addProperty("gotCardType", card.get("gotCardType") == null ? 1 : Integer.parseInt(Store.str(card, "gotCardType")));
            for (JsonElement e : call.store().list("oil", "spots"))
                if (Store.str(e.getAsJsonObject(), "spotid").equals(Store.str(card, "spotid"))) d.add("spotName", e.getAsJsonObject().get("spotName"));
            d.addProperty("status", card.get("status").getAsInt());
        } else {
            d.addProperty("gotCardType", 1);
            d.addProperty("status", 0);
        }
        d.addProperty("aggrementUrl", call.server().url("oil") + "agreement.html");
        JsonArray spots = new JsonArray();
        for (JsonElement e : call.store().list("oil", "spots")) spots.add(e);
        d.add("spotInfoList", spots);
        return d;
    }

    /** A station as the station lists show it; the distance is from the position the app sends (metres). */
    static JsonObject listItem(JsonObject st, Call call) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"stjid", "name", "address", "photourl", "status", "typeString", "servicejson", "tagjson", "activityjson", "latitude", "longitude"})
            o.add(k, st.get(k));
        double min = Double.MAX_VALUE;
        for (JsonElement g : st.getAsJsonArray("gaslist")) min = Math.min(min, g.getAsJsonObject().get("price").getAsDouble());
        o.addProperty("price", min == Double.MAX_VALUE ? "" : String.valueOf(min));
        o.addProperty("distance", distance(call, st));
        return o;
    }

    static double distance(Call call, JsonObject st) {
        String lat = call.param("latitude"), lon = call.param("longitude");
        if (lat == null) lat = call.param("currentLat");
        if (lon == null) lon = call.param("currentLon");
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), lo1 = Math.toRadians(Double.parseDouble(lon));
            double la2 = Math.toRadians(num(st, "latitude")), lo2 = Math.toRadians(num(st, "longitude"));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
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
