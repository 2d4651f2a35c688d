/*
 * Routes are registered through two wrappers: pay mounts each refactor-service path under every
 * base in StubServer.APIS and turns a returned Msg, JSON value or ApiError into a status reply,
 * mapping code 2002 to BALANCE_SHORT, while ny decodes the Base64 Des3 data field and encodes its
 * reply data the same way. Multi-step flows hand one-use tokens from the static map to a later
 * step, which checks their kind and owner through useToken. Every balance change passes through
 * book, which refuses a negative result under the store lock, and transfer books both sides.
 */
package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import stub.ApiError;
import stub.Call;
import stub.Des3;
import stub.Store;
import stub.StubServer;

/**
 * The money part's calls: the account and its funds (balance, recharge, withdrawal, transfer, trading records),
 * bank cards, the pay password, QR payments, the payee, the NY account (ny/...) and the old API's account payments.
 * Everything is computed from the "money" part of the store: a recharge raises the balance, a withdrawal or transfer
 * lowers it and leaves a record, an amount over the balance is refused, a wrong SMS code or pay password is refused.
 *
 * SMS codes are "sent" by putting them in money.sms (tjid -> last code), where a test reads them as a phone would.
 */
public final class MoneyHandlers {
    private MoneyHandlers() {}

    /** Refactor services' reply status (BaseResponse): 1 is success. */
    static final int OK = 1;
    static final int NOT_LOGIN = 30000004;
    /** The scanned code is a payment code: the scanner receives, the app opens its receiving records. */
    static final int SCANNED_PAYMENT_CODE = 30040004;
    /** The balance is short (PaymentPresenter offers 前往充值 on it). */
    static final int BALANCE_SHORT = 30010009;

    static final String PAY2 = "pay2-service-v2/";
    static final String QRCODE = "qrcode-service/";
    static final String USER = "user-service/";
    static final String WLHY = "wlhy-base-service/";
    static final String WLHY_MAIN = "wlhy-main-service/";

    /** NY (com.tj.net) request key: MD5(APP_KEY + the session's secret); the stand-in hands out no secret. */
    static final String NY_APP_KEY = "YOUR_APP_KEY";

    /** One-use tokens ("identify", "verifyno", order ids): token -> what it allows. */
    private static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    public static void register(StubServer s) {
        registerFunds(s);
        registerCards(s);
        registerPassword(s);
        registerQrcode(s);
        registerPayee(s);
        registerNy(s);
        registerOld(s);
    }

    // ------------------------------------------------------------------ store helpers

    static JsonObject money(Store st) {
        return st.part("money");
    }

    /** The account of a user (made with a zero balance when the seed has none). */
    static JsonObject account(Store st, String tjid) {
        synchronized (st) {
            JsonArray accounts = st.list("money", "accounts");
            for (JsonElement e : accounts) {
                if (tjid.equals(Store.str(e.getAsJsonObject(), "tjid"))) return e.getAsJsonObject();
            }
            JsonObject a = new JsonObject();
            a.addProperty("tjid", tjid);
            a.addProperty("balance", 0.0);
            a.addProperty("paypass", "");
            a.addProperty("certno", "");
            JsonObject u = st.user(tjid);
            a.addProperty("realname", u == null ? "" : Store.str(u, "name"));
            a.addProperty("cantransfer", 0);
            accounts.add(a);
            return a;
        }
    }

    static BigDecimal balance(JsonObject account) {
        return account.get("balance").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A money amount from the app: positive, at most two decimals; anything else is refused. */
    static BigDecimal amount(String text) {
        BigDecimal v;
        try {
            v = new BigDecimal(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(2001, "金额格式不正确");
        }
        if (v.signum() <= 0) throw new ApiError(2001, "金额必须大于0");
        if (v.scale() > 2 && v.stripTrailingZeros().scale() > 2) throw new ApiError(2001, "金额最多两位小数");
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Moves money into (positive) or out of (negative) an account and leaves a trading record. */
    static JsonObject book(Store st, String tjid, BigDecimal delta, int type, String tradename, String memo,
                           String objTjid, String objName) {
        synchronized (st) {
            JsonObject a = account(st, tjid);
            BigDecimal nb = balance(a).add(delta);
            if (nb.signum() < 0) throw new ApiError(2002, "余额不足");
            a.addProperty("balance", nb);
            JsonObject r = new JsonObject();
            long id = st.nextId();
            r.addProperty("id", String.valueOf(id));
            r.addProperty("tjid", tjid);
            r.addProperty("transid", "T" + id);
            r.addProperty("type", type);
            r.addProperty("symbol", delta.signum() >= 0 ? 2 : 1);
            r.addProperty("tradename", tradename);
            r.addProperty("amount", delta.abs());
            r.addProperty("balance", nb);
            r.addProperty("memo", memo == null ? "" : memo);
            r.addProperty("tradeobject", objTjid == null ? "" : objTjid);
            r.addProperty("tradeobjname", objName == null ? "" : objName);
            r.addProperty("tradetime", st.now());
            r.addProperty("status", 1);
            st.list("money", "records").add(r);
            return r;
        }
    }

    /** Refuses an outgoing amount over the balance. */
    static void checkBalance(Store st, String tjid, BigDecimal amt) {
        if (amt.compareTo(balance(account(st, tjid))) > 0) throw new ApiError(2002, "余额不足");
    }

    /** A user's one 零钱 (the oil handlers read it here and pay from or into it through book). */
    static double change(Store st, String tjid) {
        return balance(account(st, tjid)).doubleValue();
    }

    static String md5(String s) {
        return Des3.md5(s);
    }

    /** Whether the pay password the app sent (plain, or its MD5 in either case) is the account's. */
    static boolean payPassOk(JsonObject account, String sent) {
        String pass = Store.str(account, "paypass");
        if (pass == null || pass.isEmpty() || sent == null || sent.isEmpty()) return false;
        return hashed(pass).equals(hashed(sent));
    }

    /** A password as its lower-case MD5 (the app sends some plain, some as MD5). */
    static String hashed(String pass) {
        return pass.matches("[0-9a-fA-F]{32}") ? pass.toLowerCase() : md5(pass);
    }

    static void checkPayPass(JsonObject account, String sent) {
        if (Store.str(account, "paypass") == null || Store.str(account, "paypass").isEmpty())
            throw new ApiError(2003, "您还没有设置支付密码");
        if (!payPassOk(account, sent)) throw new ApiError(2004, "支付密码错误");
    }

    /** Sends an SMS code to the user: the stand-in keeps the last code per user in money.sms. */
    static String sendSms(Store st, String tjid) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (st) {
            JsonObject sms = money(st).has("sms") ? money(st).getAsJsonObject("sms") : new JsonObject();
            sms.addProperty(tjid, code);
            money(st).add("sms", sms);
        }
        return code;
    }

    /** Checks an SMS code against the last one sent; a right code is used up. */
    static void checkSms(Store st, String tjid, String code) {
        synchronized (st) {
            JsonObject sms = money(st).getAsJsonObject("sms");
            String sent = sms == null ? null : Store.str(sms, tjid);
            if (sent == null) throw new ApiError(2005, "请先获取验证码");
            if (code == null || !sent.equals(code.trim())) throw new ApiError(2006, "验证码错误");
            sms.remove(tjid);
        }
    }

    static String token(String kind, String tjid, JsonObject extra) {
        String t = kind + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        JsonObject o = extra == null ? new JsonObject() : extra;
        o.addProperty("kind", kind);
        o.addProperty("tjid", tjid);
        tokens.put(t, o);
        return t;
    }

    /** The token's data, when it was given to this user for this kind of step; else refused. */
    static JsonObject useToken(String token, String kind, String tjid, boolean remove) {
        JsonObject o = token == null ? null : tokens.get(token);
        if (o == null || !kind.equals(Store.str(o, "kind")) || !tjid.equals(Store.str(o, "tjid")))
            throw new ApiError(2007, "操作已失效，请重新操作");
        if (remove) tokens.remove(token);
        return o;
    }

    static JsonObject card(Store st, String tjid) {
        for (JsonElement e : st.list("money", "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (tjid.equals(Store.str(c, "tjid"))) return c;
        }
        return null;
    }

    static JsonObject bank(Store st, String accountno) {
        if (accountno == null) return null;
        for (JsonElement e : st.list("money", "banks")) {
            JsonObject b = e.getAsJsonObject();
            String bin = Store.str(b, "cardbin");
            if (bin != null && !bin.isEmpty() && accountno.startsWith(bin)) return b;
        }
        return null;
    }

    static JsonObject bankByName(Store st, String name) {
        for (JsonElement e : st.list("money", "banks")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.str(b, "bankname").equals(name)) return b;
        }
        return null;
    }

    static String tjid(JsonObject user) {
        return Store.str(user, "tjid");
    }

    static String mobile(Store st, String tjid) {
        JsonObject u = st.user(tjid);
        return u == null ? "" : Store.str(u, "mobile");
    }

    // ------------------------------------------------------------------ refactor (Retrofit) replies

    interface RestBody {
        Object handle(Call call, JsonObject user) throws Exception;
    }

    /** Registers a logged-in refactor call: {status:1, messages, data} or {status:code, messages}. */
    static void pay(StubServer s, String path, RestBody body) {
        // The newer services sit under whichever base the app's server address names.
        for (String api : StubServer.APIS) s.rest(api, "*", path, call -> {
            JsonObject user;
            try {
                user = call.user();
            } catch (ApiError e) {
                return status(NOT_LOGIN, "未登录或登录已过期", null);
            }
            try {
                Object data = body.handle(call, user);
                if (data instanceof Msg) return status(OK, ((Msg) data).msg, ((Msg) data).data);
                return status(OK, "成功", data instanceof JsonElement ? (JsonElement) data : null);
            } catch (ApiError e) {
                return status(e.code == 2002 ? BALANCE_SHORT : e.code, e.getMessage(), null);
            }
        });
    }

    static final class Msg {
        final String msg;
        final JsonElement data;

        Msg(String msg, JsonElement data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static JsonObject status(int status, String messages, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("messages", messages);
        if (data != null) o.add("data", data);
        return o;
    }

    /** The newer services' key seed (com.galtenia.tapp.network.RequestDataBuilder.APP_KEY). */
    static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /**
     * A parameter of a newer-service call. A request marked Encrypt:true carries its form as one "data" field:
     * Base64 of the Des3 text of "k=v&k2=v2" under MD5(APP_KEY + the app's secret), the secret "" before a login
     * of the newer screens and "null" after one (the stand-in hands out no secret the app can read).
     */
    static String p(Call call, String name) {
        String data = call.param("data");
        if (data == null || data.isEmpty()) return call.param(name);
        for (String secret : new String[]{"", "null"}) {
            String plain;
            try {
                String inner = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
                plain = Des3.decode(md5(APP_KEY + secret), inner);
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

    // ------------------------------------------------------------------ funds

    static JsonObject bindInfo(Store st, String tjid) {
        JsonObject a = account(st, tjid);
        JsonObject c = card(st, tjid);
        JsonObject d = new JsonObject();
        d.addProperty("isbind", c != null);
        d.addProperty("isdefaultpass", Store.str(a, "paypass") == null || Store.str(a, "paypass").isEmpty() ? 1 : 0);
        d.addProperty("accountname", c != null ? Store.str(c, "accountname") : Store.str(a, "realname"));
        d.addProperty("certno", c != null ? Store.str(c, "certno") : Store.str(a, "certno"));
        d.addProperty("certtype", 1);
        d.addProperty("mobile", c != null ? Store.str(c, "mobile") : mobile(st, tjid));
        d.addProperty("status", 1);
        if (c != null) {
            for (String k : new String[]{"accountno", "bankcode", "bankname", "nodecode", "nodename"})
                d.addProperty(k, Store.str(c, k));
            d.addProperty("logopic", "");
            d.addProperty("backpic", "");
            d.addProperty("cardurl", "");
        }
        return d;
    }

    static JsonObject cardBean(JsonObject c) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"accountno", "accountname", "bankcode", "bankname", "nodecode", "nodename", "mobile"})
            d.addProperty(k, Store.str(c, k));
        d.addProperty("logopic", "");
        d.addProperty("backpic", "");
        d.addProperty("cardurl", "");
        d.addProperty("status", 2); // 2: bound (BindCardBean.isBindSuccess)
        d.addProperty("certtype", 1);
        return d;
    }

    static JsonObject page(JsonArray all, String pagenum, String pagesize) {
        int num = pagenum == null ? 1 : Math.max(1, Integer.parseInt(pagenum));
        int size = pagesize == null ? 10 : Math.max(1, Integer.parseInt(pagesize));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < all.size() && i < num * size; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }

    /** The user's records, newest first; symbol 1 = expense, 2 = income (as the app shows them), anything else = all. */
    static JsonArray records(Store st, String tjid, String symbol, Integer type) {
        JsonArray out = new JsonArray();
        JsonArray all = st.list("money", "records");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!tjid.equals(Store.str(r, "tjid"))) continue;
            if (("1".equals(symbol) || "2".equals(symbol)) && !symbol.equals(Store.str(r, "symbol"))) continue;
            if (type != null && type != r.get("type").getAsInt()) continue;
            out.add(r);
        }
        return out;
    }

    static JsonObject tradingRecord(JsonObject r) {
        JsonObject d = r.deepCopy();
        BigDecimal amt = r.get("amount").getAsBigDecimal();
        d.addProperty("amount", fmt(amt));
        d.addProperty("balance", fmt(r.get("balance").getAsBigDecimal()));
        d.addProperty("amountstr", fmt(amt));
        d.addProperty("balanceendstr", fmt(r.get("balance").getAsBigDecimal()));
        d.addProperty("tradetime", r.get("tradetime").getAsLong() * 1000);
        return d;
    }

    static void registerFunds(StubServer s) {
        // LooseChange / Withdraw / Transfer: balance; amt is what may be withdrawn (the whole balance here).
        pay(s, PAY2 + "trade/self/balance", (call, u) -> {
            BigDecimal b = balance(account(call.store(), tjid(u)));
            JsonObject d = new JsonObject();
            d.addProperty("balance", fmt(b));
            d.addProperty("amt", fmt(b));
            return d;
        });
        pay(s, PAY2 + "account/self/query/info", (call, u) -> bindInfo(call.store(), tjid(u)));
        pay(s, PAY2 + "account/self/querybind", (call, u) -> {
            // queryBindDataList sends a type and takes the list of cards; queryBindStatus sends the tjid.
            if (p(call, "type") != null) {
                JsonArray list = new JsonArray();
                for (JsonElement e : call.store().list("money", "cards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (tjid(u).equals(Store.str(c, "tjid"))) list.add(cardBean(c));
                }
                return list;
            }
            return bindInfo(call.store(), tjid(u));
        });
        pay(s, PAY2 + "trade/self/tradelist", (call, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : records(call.store(), tjid(u), p(call, "symbol"), null))
                list.add(tradingRecord(e.getAsJsonObject()));
            return page(list, p(call, "pagenum"), p(call, "pagesize"));
        });
        // ReceivingTotal: the QR receipts (type 8) into this account.
        pay(s, PAY2 + "trade/self/tradeqrcodelist", (call, u) -> {
            JsonArray list = new JsonArray();
            BigDecimal dayTotal = BigDecimal.ZERO;
            for (JsonElement e : records(call.store(), tjid(u), "2", 8)) {
                JsonObject r = e.getAsJsonObject();
                dayTotal = dayTotal.add(r.get("amount").getAsBigDecimal());
                JsonObject d = new JsonObject();
                d.addProperty("createtime", r.get("tradetime").getAsLong() * 1000);
                d.addProperty("fromtjid", Store.str(r, "tradeobject"));
                d.addProperty("fromname", Store.str(r, "tradeobjname"));
                d.addProperty("fromhead", "");
                d.addProperty("totjid", tjid(u));
                d.addProperty("toname", Store.str(u, "name"));
                d.addProperty("tohead", "");
                d.addProperty("amount", r.get("amount").getAsDouble());
                d.addProperty("tradename", Store.str(r, "tradename"));
                d.addProperty("tradestatus", "成功");
                d.addProperty("transid", Store.str(r, "transid"));
                list.add(d);
            }
            for (JsonElement e : list) e.getAsJsonObject().addProperty("dayInTotal", fmt(dayTotal));
            return page(list, p(call, "pagenum"), p(call, "pagesize"));
        });
        // Recharge: the cards open for fast payment.
        pay(s, PAY2 + "trade/self/chargeininit", (call, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list("money", "cards")) {
                JsonObject c = e.getAsJsonObject();
                if (!tjid(u).equals(Store.str(c, "tjid")) || c.get("fastpay") == null || c.get("fastpay").getAsInt() != 1)
                    continue;
                JsonObject b = new JsonObject();
                b.addProperty("id", Store.str(c, "id"));
                b.addProperty("bankname", Store.str(c, "bankname"));
                b.addProperty("cardtno", Store.str(c, "accountno"));
                b.addProperty("mobile", Store.str(c, "mobile"));
                b.addProperty("url", "");
                list.add(b);
            }
            JsonObject d = new JsonObject();
            d.add("bankInfoList", list);
            return d;
        });
        // Recharge order: type 1 = UnionPay (tn for its plugin), 2 = fast payment (stepurl opens card sign-up).
        pay(s, PAY2 + "trade/self/chargeinrecord", (call, u) -> {
            BigDecimal amt = amount(p(call, "amt"));
            JsonObject o = new JsonObject();
            o.addProperty("amt", fmt(amt));
            String orderid = token("order", tjid(u), o);
            JsonObject d = new JsonObject();
            d.addProperty("orderid", orderid);
            d.addProperty("tn", orderid);
            d.addProperty("stepurl", call.server().url("ny") + "fastpay/open?orderid=" + orderid);
            return d;
        });
        // Fast payment: SMS to the card's phone, then pay with the code; the recharge raises the balance.
        pay(s, PAY2 + "fastpay/send/verifycode", (call, u) -> {
            JsonObject o = useToken(p(call, "orderid"), "order", tjid(u), false);
            String bindid = p(call, "bindid");
            JsonObject c = card(call.store(), tjid(u));
            if (c == null || (bindid != null && !bindid.equals(Store.str(c, "id"))))
                throw new ApiError(2008, "请先绑定快捷支付银行卡");
            o.addProperty("bindid", Store.str(c, "id"));
            sendSms(call.store(), tjid(u));
            JsonObject d = new JsonObject();
            d.addProperty("orderid", p(call, "orderid"));
            return new Msg("验证码已发送", d);
        });
        pay(s, PAY2 + "fastpay/pay", (call, u) -> {
            JsonObject o = useToken(p(call, "orderid"), "order", tjid(u), false);
            if (Store.str(o, "bindid") == null) throw new ApiError(2005, "请先获取验证码");
            checkSms(call.store(), tjid(u), p(call, "verifycode"));
            tokens.remove(p(call, "orderid"));
            JsonObject c = card(call.store(), tjid(u));
            book(call.store(), tjid(u), new BigDecimal(Store.str(o, "amt")), 1, "充值", "快捷支付",
                    tjid(u), c == null ? "" : Store.str(c, "bankname"));
            return new Msg("充值成功", null);
        });
        // Withdrawal and transfer, step 1: checks the amount against the balance, sends the SMS code.
        pay(s, PAY2 + "trade/self/tradestep1", (call, u) -> {
            String type = p(call, "type");
            BigDecimal amt = amount(p(call, "amt"));
            checkBalance(call.store(), tjid(u), amt);
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("amt", fmt(amt));
            if ("1".equals(type)) {
                String to = p(call, "tjid");
                if (to == null || call.store().user(to) == null) throw new ApiError(2009, "收款账户不存在");
                o.addProperty("totjid", tjid(call.store().user(to)));
            } else {
                JsonObject c = card(call.store(), tjid(u));
                if (c == null) throw new ApiError(2010, "请先绑定银行卡");
                o.addProperty("accountno", Store.str(c, "accountno"));
            }
            sendSms(call.store(), tjid(u));
            JsonObject d = new JsonObject();
            d.addProperty("verifyno", token("verify", tjid(u), o));
            return new Msg("验证码已发送", d);
        });
        pay(s, PAY2 + "trade/self/chargeout", (call, u) -> {
            useToken(p(call, "identify"), "pass", tjid(u), false);
            JsonObject o = useToken(p(call, "verifyno"), "verify", tjid(u), false);
            BigDecimal amt = amount(p(call, "amt"));
            if (!"2".equals(Store.str(o, "type")) || amt.compareTo(new BigDecimal(Store.str(o, "amt"))) != 0)
                throw new ApiError(2007, "操作已失效，请重新操作");
            checkSms(call.store(), tjid(u), p(call, "verifycode"));
            tokens.remove(p(call, "verifyno"));
            tokens.remove(p(call, "identify"));
            JsonObject c = card(call.store(), tjid(u));
            JsonObject r = book(call.store(), tjid(u), amt.negate(), 2, "提现", "提现到银行卡",
                    tjid(u), c == null ? "" : Store.str(c, "bankname"));
            JsonObject d = new JsonObject();
            d.addProperty("orderid", Store.str(r, "transid"));
            d.addProperty("amt", fmt(amt));
            d.addProperty("fee", "0.00");
            return new Msg("提现申请成功", d);
        });
        pay(s, PAY2 + "trade/self/transfer", (call, u) -> {
            useToken(p(call, "identify"), "pass", tjid(u), false);
            JsonObject o = useToken(p(call, "verifyno"), "verify", tjid(u), false);
            BigDecimal amt = amount(p(call, "amt"));
            String to = Store.str(o, "totjid");
            if (!"1".equals(Store.str(o, "type")) || amt.compareTo(new BigDecimal(Store.str(o, "amt"))) != 0
                    || call.store().user(p(call, "totjid")) == null || !to.equals(tjid(call.store().user(p(call, "totjid")))))
                throw new ApiError(2007, "操作已失效，请重新操作");
            checkSms(call.store(), tjid(u), p(call, "verifycode"));
            tokens.remove(p(call, "verifyno"));
            tokens.remove(p(call, "identify"));
            JsonObject r = transfer(call.store(), u, to, amt, 3, p(call, "memo"));
            JsonObject d = new JsonObject();
            d.addProperty("orderid", Store.str(r, "transid"));
            d.addProperty("amt", fmt(amt));
            return new Msg("转账成功", d);
        });
        // Transfer: the payee's name by member number or phone.
        pay(s, USER + "user/getname", (call, u) -> {
            JsonObject to = call.store().user(p(call, "tjid"));
            if (to == null) throw new ApiError(2009, "收款账户不存在");
            JsonObject d = new JsonObject();
            d.addProperty("name", Store.str(to, "name"));
            return d;
        });
    }

    /** Moves money between two users, leaving a record on each side. */
    static JsonObject transfer(Store st, JsonObject from, String toTjid, BigDecimal amt, int type, String memo) {
        synchronized (st) {
            if (toTjid.equals(tjid(from))) throw new ApiError(2011, "不能转账给自己");
            JsonObject to = st.user(toTjid);
            JsonObject r = book(st, tjid(from), amt.negate(), type, "转账", memo, toTjid, Store.str(to, "name"));
            book(st, toTjid, amt, type, type == 8 ? "扫码收款" : "转账", memo, tjid(from), Store.str(from, "name"));
            return r;
        }
    }

    // ------------------------------------------------------------------ bank cards

    static void registerCards(StubServer s) {
        pay(s, PAY2 + "account/self/allbankinfo", (call, u) -> {
            String q = p(call, "bankname");
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list("money", "banks")) {
                JsonObject b = e.getAsJsonObject();
                if (q != null && !q.isEmpty() && !Store.str(b, "bankname").contains(q)) continue;
                JsonObject d = new JsonObject();
                d.addProperty("bankname", Store.str(b, "bankname"));
                d.addProperty("bankcode", Store.str(b, "bankcode"));
                list.add(d);
            }
            return list;
        });
        pay(s, PAY2 + "account/self/bankinfo", (call, u) -> {
            JsonObject b = bank(call.store(), p(call, "cardNo"));
            if (b == null) throw new ApiError(2012, "未识别的银行卡号");
            JsonObject d = new JsonObject();
            d.addProperty("bankname", Store.str(b, "bankname"));
            d.addProperty("bankcode", Store.str(b, "bankcode"));
            d.addProperty("cardtype", "借记卡");
            return d;
        });
        pay(s, PAY2 + "account/self/querybanknode", (call, u) -> {
            String bankno = p(call, "bankno");
            String keyword = p(call, "keyword");
            int count = p(call, "count") == null ? 50 : Integer.parseInt(p(call, "count"));
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list("money", "branches")) {
                JsonObject b = e.getAsJsonObject();
                if (bankno != null && !bankno.isEmpty() && !bankno.equals(Store.str(b, "bankcode"))) continue;
                if (keyword != null && !keyword.isEmpty() && !Store.str(b, "nodeName").contains(keyword)) continue;
                if (list.size() < count) list.add(b.deepCopy());
            }
            JsonObject d = new JsonObject();
            d.add("bankNodeList", list);
            return d;
        });
        // Binding, step 1: checks the card number and the phone, then sends an SMS code (verifyType 1) to the phone, or,
        // for a bank marked "smallcheck", puts a small amount (0.01-0.50) on the card (verifyType 2, money.deposits).
        pay(s, PAY2 + "account/self/bindstep1/automatic", (call, u) -> {
            String accountno = p(call, "accountno");
            String mobile = p(call, "mobile");
            if (accountno == null || !accountno.matches("\\d{16,19}")) throw new ApiError(2012, "银行卡号不正确");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(2013, "手机号不正确");
            JsonObject b = bank(call.store(), accountno);
            String bankname = p(call, "bankname");
            if (b == null && (bankname == null || bankByName(call.store(), bankname) == null))
                throw new ApiError(2012, "未识别的银行卡号");
            if (b == null) b = bankByName(call.store(), bankname);
            for (JsonElement e : call.store().list("money", "cards"))
                if (accountno.equals(Store.str(e.getAsJsonObject(), "accountno")))
                    throw new ApiError(2014, "该银行卡已绑定");
            JsonObject o = new JsonObject();
            o.addProperty("accountno", accountno);
            o.addProperty("mobile", mobile);
            o.addProperty("bankname", Store.str(b, "bankname"));
            o.addProperty("bankcode", Store.str(b, "bankcode"));
            String accountname = p(call, "accountname");
            o.addProperty("accountname", accountname != null ? accountname : Store.str(account(call.store(), tjid(u)), "realname"));
            boolean small = b.has("smallcheck");
            JsonObject d = new JsonObject();
            if (small) {
                JsonObject deposit = new JsonObject();
                deposit.addProperty("accountno", accountno);
                deposit.addProperty("amount", fmt(BigDecimal.valueOf(random.nextInt(50) + 1, 2)));
                o.addProperty("yamt", Store.str(deposit, "amount"));
                call.store().list("money", "deposits").add(deposit);
            } else {
                sendSms(call.store(), tjid(u));
            }
            d.addProperty("identify", token("bind", tjid(u), o));
            d.addProperty("verifyType", small ? 2 : 1);
            return new Msg(small ? "确认金额已转入您的银行卡" : "验证码已发送至" + mobile, d);
        });
        pay(s, PAY2 + "account/self/bindstep2/sms", (call, u) -> {
            JsonObject o = useToken(p(call, "identify"), "bind", tjid(u), false);
            checkSms(call.store(), tjid(u), p(call, "verifycode"));
            tokens.remove(p(call, "identify"));
            addCard(call.store(), tjid(u), o);
            return new Msg("绑定成功", null);
        });
        // Small-amount check: the amount must be the one step 1 put on the card.
        pay(s, PAY2 + "account/self/bindstep2/transfer", (call, u) -> {
            JsonObject o = useToken(p(call, "identify"), "bind", tjid(u), false);
            if (Store.str(o, "yamt") == null) throw new ApiError(2015, "验证金额错误");
            BigDecimal sent = new BigDecimal(Store.str(o, "yamt"));
            BigDecimal yamt;
            try {
                yamt = new BigDecimal(p(call, "yamt"));
            } catch (Exception e) {
                throw new ApiError(2015, "验证金额错误");
            }
            if (yamt.compareTo(sent) != 0) throw new ApiError(2015, "验证金额错误");
            tokens.remove(p(call, "identify"));
            addCard(call.store(), tjid(u), o);
            return new Msg("绑定成功", null);
        });
        pay(s, PAY2 + "account/self/unbind", (call, u) -> {
            useToken(p(call, "identify"), "pass", tjid(u), true);
            String accountno = p(call, "accountno");
            synchronized (call.store()) {
                JsonArray cards = call.store().list("money", "cards");
                for (int i = 0; i < cards.size(); i++) {
                    JsonObject c = cards.get(i).getAsJsonObject();
                    if (tjid(u).equals(Store.str(c, "tjid")) && Store.str(c, "accountno").equals(accountno)) {
                        cards.remove(i);
                        return new Msg("解绑成功", null);
                    }
                }
            }
            throw new ApiError(2016, "未找到该银行卡");
        });
        // BindBankSuccess: tells the inviter; nothing to compute beyond the sender's account.
        pay(s, WLHY_MAIN + "sms/sendfeedbackmsgtoinviter", (call, u) -> new Msg("已通知", null));
    }

    static void addCard(Store st, String tjid, JsonObject o) {
        synchronized (st) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(st.nextId()));
            c.addProperty("tjid", tjid);
            for (String k : new String[]{"accountno", "accountname", "bankname", "bankcode", "mobile"})
                c.addProperty(k, Store.str(o, k));
            c.addProperty("nodecode", "");
            c.addProperty("nodename", "");
            c.addProperty("certno", Store.str(account(st, tjid), "certno"));
            c.addProperty("certtype", 1);
            c.addProperty("fastpay", 1);
            st.list("money", "cards").add(c);
        }
    }

    // ------------------------------------------------------------------ pay password

    static void registerPassword(StubServer s) {
        pay(s, PAY2 + "account/self/verifyoldpass", (call, u) -> {
            checkPayPass(account(call.store(), tjid(u)), p(call, "oldpass"));
            JsonObject d = new JsonObject();
            d.addProperty("identify", token("pass", tjid(u), null));
            return d;
        });
        pay(s, PAY2 + "account/self/sendverifycode", (call, u) -> {
            sendSms(call.store(), tjid(u));
            return new Msg("验证码已发送", null);
        });
        pay(s, PAY2 + "account/self/verifysmscode", (call, u) -> {
            checkSms(call.store(), tjid(u), p(call, "smscode"));
            JsonObject d = new JsonObject();
            d.addProperty("identify", token("sms", tjid(u), null));
            return d;
        });
        // A weak pay password (one digit repeated, or six in a row up or down) is refused.
        pay(s, PAY2 + "account/self/verifyPayPass", (call, u) -> {
            checkStrength(p(call, "paypass"));
            return new Msg("密码可用", null);
        });
        // New pay password: after the old one (identify from verifyoldpass) or an SMS check (from verifysmscode).
        pay(s, PAY2 + "account/self/modifynewpass", (call, u) -> {
            String identify = p(call, "identify");
            JsonObject o = identify == null ? null : tokens.get(identify);
            String kind = o == null ? "" : Store.str(o, "kind");
            useToken(identify, "pass".equals(kind) ? "pass" : "sms", tjid(u), true);
            String newpass = p(call, "newpass");
            if (newpass == null || newpass.isEmpty()) throw new ApiError(2017, "请输入新密码");
            synchronized (call.store()) {
                account(call.store(), tjid(u)).addProperty("paypass", newpass.length() == 32 ? newpass.toLowerCase() : newpass);
            }
            return new Msg("支付密码设置成功", null);
        });
    }

    static void checkStrength(String pass) {
        if (pass == null || !pass.matches("\\d{6}")) throw new ApiError(2018, "支付密码须为6位数字");
        boolean same = true, up = true, down = true;
        for (int i = 1; i < 6; i++) {
            int d = pass.charAt(i) - pass.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        if (same || up || down) throw new ApiError(2019, "支付密码过于简单，请重新设置");
    }

    // ------------------------------------------------------------------ QR codes

    static void registerQrcode(StubServer s) {
        // typeid 2 = receiving code with an amount, 3 = my payment code, 4 = fixed receiving code (an image to save).
        pay(s, QRCODE + "qrcode/create", (call, u) -> {
            String typeid = p(call, "typeid");
            if (!"2".equals(typeid) && !"3".equals(typeid) && !"4".equals(typeid)) throw new ApiError(2020, "二维码类型错误");
            JsonObject code = new JsonObject();
            code.addProperty("typeid", typeid);
            code.addProperty("tjid", tjid(u));
            String yamt = p(call, "yamt");
            code.addProperty("yamt", yamt == null || yamt.isEmpty() ? "" : fmt(amount(yamt)));
            String codeid = "QR" + call.store().nextId();
            code.addProperty("codeid", codeid);
            synchronized (call.store()) {
                call.store().list("money", "qrcodes").add(code);
            }
            JsonObject d = new JsonObject();
            d.addProperty("codeid", codeid);
            d.addProperty("qrcodedownurl", "4".equals(typeid) ? call.server().url("ny") + QRCODE + "qrcode/image/" + codeid : "");
            return d;
        });
        pay(s, QRCODE + "qrcode/consume/scan", (call, u) -> {
            JsonObject code = qrcode(call.store(), p(call, "scode"));
            if (code == null) throw new ApiError(2021, "无效的二维码");
            if ("3".equals(Store.str(code, "typeid"))) throw new ApiError(SCANNED_PAYMENT_CODE, "这是付款码，请到收款记录查看");
            JsonObject owner = call.store().user(Store.str(code, "tjid"));
            JsonObject d = new JsonObject();
            d.addProperty("busitype", 8);
            d.addProperty("subtype", Integer.parseInt(Store.str(code, "typeid")));
            d.addProperty("certtype", 1);
            d.addProperty("accountType", Store.str(owner, "name"));
            d.addProperty("tjid", Store.str(owner, "tjid"));
            d.addProperty("yamt", Store.str(code, "yamt"));
            d.addProperty("head", "");
            d.addProperty("name", Store.str(owner, "name"));
            return d;
        });
        // Pays a scanned receiving code after the pay password (passwordIdentify from verifyoldpass).
        pay(s, PAY2 + "qrcode/receive/transfer", (call, u) -> {
            useToken(p(call, "passwordIdentify"), "pass", tjid(u), true);
            JsonObject code = qrcode(call.store(), p(call, "qrcodeid"));
            if (code == null || "3".equals(Store.str(code, "typeid"))) throw new ApiError(2021, "无效的二维码");
            String codeAmt = Store.str(code, "yamt");
            BigDecimal amt = amount(codeAmt == null || codeAmt.isEmpty() ? p(call, "yamt") : codeAmt);
            checkBalance(call.store(), tjid(u), amt);
            transfer(call.store(), u, Store.str(code, "tjid"), amt, 8, "扫码付款");
            return new Msg("付款成功", null);
        });
    }

    static JsonObject qrcode(Store st, String codeid) {
        if (codeid == null) return null;
        for (JsonElement e : st.list("money", "qrcodes")) {
            JsonObject c = e.getAsJsonObject();
            if (codeid.equals(Store.str(c, "codeid"))) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ payee

    static JsonObject payeeOf(Store st, String tjid) {
        for (JsonElement e : st.list("money", "payees")) {
            JsonObject p = e.getAsJsonObject();
            if (tjid.equals(Store.str(p, "tjid"))) return p;
        }
        return null;
    }

    static void registerPayee(StubServer s) {
        // The payee this user has set (status 0 = waiting for the payee's answer, 1 = agreed).
        pay(s, WLHY + "customer/behalfpayee/querypayeelist", (call, u) -> {
            JsonArray list = new JsonArray();
            JsonObject p = payeeOf(call.store(), tjid(u));
            if (p != null) {
                JsonObject to = call.store().user(Store.str(p, "remitteetjid"));
                JsonObject d = new JsonObject();
                d.addProperty("tjid", tjid(u));
                d.addProperty("remitteetjid", Store.str(to, "tjid"));
                d.addProperty("remitteename", Store.str(to, "name"));
                d.addProperty("remitteetel", Store.str(to, "mobile"));
                d.addProperty("nobindingtjid", "");
                d.addProperty("status", p.get("status").getAsInt());
                list.add(d);
            }
            return list;
        });
        pay(s, WLHY + "customer/behalfpayee/searchpayeebehalf", (call, u) -> {
            String q = p(call, "tjidOrMobileOrName");
            JsonArray list = new JsonArray();
            if (q == null || q.trim().isEmpty()) return list;
            for (JsonElement e : call.store().users()) {
                JsonObject x = e.getAsJsonObject();
                if (!(q.equals(Store.str(x, "tjid")) || q.equals(Store.str(x, "mobile")) || Store.str(x, "name").contains(q)))
                    continue;
                JsonObject d = new JsonObject();
                d.addProperty("tjid", Store.str(x, "tjid"));
                d.addProperty("name", Store.str(x, "name"));
                d.addProperty("mobile", Store.str(x, "mobile"));
                list.add(d);
            }
            return list;
        });
        pay(s, WLHY + "customer/behalfpayee/setbehalfthepayee", (call, u) -> {
            String to = p(call, "remitteetjid");
            if (to == null || call.store().user(to) == null) throw new ApiError(2009, "用户不存在");
            if (tjid(call.store().user(to)).equals(tjid(u))) throw new ApiError(2022, "不能设置自己为代收款人");
            synchronized (call.store()) {
                JsonObject p = payeeOf(call.store(), tjid(u));
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("tjid", tjid(u));
                    call.store().list("money", "payees").add(p);
                }
                p.addProperty("remitteetjid", tjid(call.store().user(to)));
                p.addProperty("status", 0);
            }
            return new Msg("设置成功，请等待对方回应", null);
        });
        pay(s, WLHY + "customer/behalfpayee/unbindbinding", (call, u) -> {
            synchronized (call.store()) {
                JsonArray list = call.store().list("money", "payees");
                for (int i = 0; i < list.size(); i++) {
                    if (tjid(u).equals(Store.str(list.get(i).getAsJsonObject(), "tjid"))) {
                        list.remove(i);
                        return new Msg("解绑成功", null);
                    }
                }
            }
            throw new ApiError(2023, "您还没有设置代收款人");
        });
    }

    // ------------------------------------------------------------------ NY account (com.tj.net: ny/...)

    /** The NY request key: MD5(APP_KEY + secret), secret empty (the app's MD5 is lower-case hex). */
    static String nyKey() {
        return md5(NY_APP_KEY);
    }

    /** NY data: Base64 of the Des3 text of a query string, as RequestDataBuilder.encodeData writes it. */
    static Map<String, String> nyData(Call call) {
        String data = call.param("data");
        Map<String, String> m = new LinkedHashMap<>();
        if (data == null || data.isEmpty()) return m;
        String des = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
        String qs = Des3.decode(nyKey(), des);
        for (String kv : qs.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    m.put(java.net.URLDecoder.decode(kv.substring(0, i), "UTF-8"), java.net.URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (Exception e) {
                    m.put(kv.substring(0, i), kv.substring(i + 1));
                }
            }
        }
        return m;
    }

    static String nyEncode(JsonElement json) {
        String des = Des3.encode(nyKey(), json.toString());
        return Base64.getEncoder().encodeToString(des.getBytes(StandardCharsets.UTF_8));
    }

    interface NyBody {
        Object handle(Call call, JsonObject user, Map<String, String> data) throws Exception;
    }

    /** A logged-in NY call: {code:1, msg, data: encoded JSON} or {code, msg}. */
    static void ny(StubServer s, String path, NyBody body) {
        s.rest("ny", "POST", path, call -> {
            try {
                JsonObject user = call.user();
                Object r = body.handle(call, user, nyData(call));
                String msg = "成功";
                JsonElement data = null;
                if (r instanceof Msg) {
                    msg = ((Msg) r).msg;
                    data = ((Msg) r).data;
                } else if (r instanceof JsonElement) {
                    data = (JsonElement) r;
                }
                return StubServer.reply(1, msg, new com.google.gson.JsonPrimitive(nyEncode(data == null ? new JsonObject() : data)));
            } catch (ApiError e) {
                return StubServer.error(e.code == 1 ? 2000 : e.code, e.getMessage());
            }
        });
    }

    static void registerNy(StubServer s) {
        s.rest("ny", "POST", "ny/login", call -> {
            JsonObject u = call.store().user(call.param("username"));
            if (u == null || !Store.str(u, "password").equals(call.param("userpass")))
                return StubServer.error(2024, "会员号或密码错误");
            JsonObject info = new JsonObject();
            info.addProperty("sessionid", call.store().openSession(u));
            info.addProperty("name", Store.str(u, "name"));
            info.addProperty("tjid", Store.str(u, "tjid"));
            JsonObject d = new JsonObject();
            d.addProperty("info", nyEncode(info));
            return StubServer.reply(1, "登录成功", d);
        });
        ny(s, "ny/tb/balance", (call, u, d) -> {
            JsonObject r = new JsonObject();
            r.addProperty("balance", fmt(balance(account(call.store(), tjid(u)))));
            JsonObject c = card(call.store(), tjid(u));
            r.addProperty("isbind", c != null ? 1 : 0);
            if (c != null) {
                String no = Store.str(c, "accountno");
                r.addProperty("bankcardno", "****" + no.substring(no.length() - 4));
                r.addProperty("bankname", Store.str(c, "bankname"));
            }
            return r;
        });
        ny(s, "ny/tb/isbind", (call, u, d) -> {
            JsonObject r = new JsonObject();
            r.addProperty("isbind", card(call.store(), tjid(u)) != null ? 1 : 0);
            return r;
        });
        ny(s, "ny/user/queryUser", (call, u, d) -> {
            JsonObject x = call.store().user(d.get("tjid"));
            if (x == null) throw new ApiError(2009, "用户不存在");
            JsonObject user = new JsonObject();
            user.addProperty("tjid", Store.str(x, "tjid"));
            user.addProperty("name", Store.str(x, "name"));
            JsonObject r = new JsonObject();
            r.add("user", user);
            return r;
        });
        ny(s, "ny/tb/sendsms", (call, u, d) -> {
            sendSms(call.store(), tjid(u));
            return new Msg("验证码已发送至" + mobile(call.store(), tjid(u)), null);
        });
        // Bank card SMS check: type 1 binds the user's card, 2 changes it (both open the card for the NY account).
        ny(s, "ny/tb/verify", (call, u, d) -> {
            checkSms(call.store(), tjid(u), d.get("verifyno"));
            return new Msg("验证成功", null);
        });
        ny(s, "ny/tb/chargein", (call, u, d) -> {
            BigDecimal amt = amount(d.get("money"));
            checkPayPass(account(call.store(), tjid(u)), d.get("paypwd"));
            if (card(call.store(), tjid(u)) == null) throw new ApiError(2010, "请先绑定银行卡");
            checkSms(call.store(), tjid(u), d.get("verifycode"));
            book(call.store(), tjid(u), amt, 1, "充值", "银行卡充值", tjid(u), Store.str(card(call.store(), tjid(u)), "bankname"));
            return new Msg("充值成功", null);
        });
        ny(s, "ny/tb/chargeout", (call, u, d) -> {
            BigDecimal amt = amount(d.get("money"));
            checkPayPass(account(call.store(), tjid(u)), d.get("paypwd"));
            checkBalance(call.store(), tjid(u), amt);
            JsonObject c = card(call.store(), tjid(u));
            if (c == null) throw new ApiError(2010, "请先绑定银行卡");
            checkSms(call.store(), tjid(u), d.get("verifycode"));
            book(call.store(), tjid(u), amt.negate(), 2, "提现", "提现到银行卡", tjid(u), Store.str(c, "bankname"));
            return new Msg("提现成功", null);
        });
        ny(s, "ny/tb/transfer", (call, u, d) -> {
            BigDecimal amt = amount(d.get("money"));
            JsonObject to = call.store().user(d.get("totjid"));
            if (to == null) throw new ApiError(2009, "收款账户不存在");
            checkPayPass(account(call.store(), tjid(u)), d.get("paypwd"));
            checkBalance(call.store(), tjid(u), amt);
            transfer(call.store(), u, tjid(to), amt, 3, d.get("memo"));
            return new Msg("转账成功", null);
        });
        // Trading records of one month, paged by start/limit, with the month's totals.
        ny(s, "ny/tb/tradelist", (call, u, d) -> {
            int year = Integer.parseInt(d.getOrDefault("year", "0"));
            int month = Integer.parseInt(d.getOrDefault("month", "0"));
            int start = Integer.parseInt(d.getOrDefault("start", "0"));
            int limit = Integer.parseInt(d.getOrDefault("limit", "10"));
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            JsonArray month0 = new JsonArray();
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (JsonElement e : records(call.store(), tjid(u), null, null)) {
                JsonObject r = e.getAsJsonObject();
                java.time.LocalDateTime t = java.time.LocalDateTime.ofInstant(
                        java.time.Instant.ofEpochSecond(r.get("tradetime").getAsLong()), zone);
                if (t.getYear() != year || t.getMonthValue() != month) continue;
                BigDecimal amt = r.get("amount").getAsBigDecimal();
                boolean income = "2".equals(Store.str(r, "symbol"));
                if (income) in = in.add(amt);
                else out = out.add(amt);
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.str(r, "id"));
                item.addProperty("transid", Store.str(r, "transid"));
                item.addProperty("tradename", Store.str(r, "tradename"));
                item.addProperty("money", (income ? amt : amt.negate()).doubleValue());
                item.addProperty("memo", Store.str(r, "memo"));
                item.addProperty("tradetime", t.toString().replace('T', ' '));
                item.addProperty("username", Store.str(r, "tradeobjname"));
                item.addProperty("tradetjid", Store.str(r, "tradeobject"));
                item.addProperty("outertradeid", "");
                item.addProperty("outertradeinfo", "");
                month0.add(item);
            }
            JsonArray list = new JsonArray();
            for (int i = start; i < month0.size() && i < start + limit; i++) list.add(month0.get(i));
            JsonObject r = new JsonObject();
            r.addProperty("totalcount", month0.size());
            r.addProperty("year", year);
            r.addProperty("month", month);
            r.addProperty("totalin", fmt(in));
            r.addProperty("totalout", fmt(out));
            r.addProperty("tradelist", list.toString());
            return r;
        });
    }

    // ------------------------------------------------------------------ old API: account payments and swaps

    static JsonObject product(Store st, String versiontype) {
        for (JsonElement e : st.list("money", "products")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.str(p, "versiontype").equals(versiontype)) return p;
        }
        throw new ApiError(2025, "没有可续费的产品");
    }

    /** The user's paid service of one version, or null. */
    static JsonObject service(Store st, String tjid, String versiontype) {
        for (JsonElement e : st.list("money", "services")) {
            JsonObject sv = e.getAsJsonObject();
            if (tjid.equals(Store.str(sv, "tjid")) && versiontype.equals(Store.str(sv, "versiontype"))) return sv;
        }
        return null;
    }

    /** The paid service ends of a member for UserBaseInfo: dservicend (driver), sservicend (information), fservicend (full). */
    public static void serviceEnds(Store st, String tjid, JsonObject r) {
        String[][] keys = {{"3", "dservicend"}, {"2", "sservicend"}, {"4", "fservicend"}};
        for (String[] k : keys) {
            JsonObject sv = service(st, tjid, k[0]);
            r.addProperty(k[1], sv == null ? "" : Store.str(sv, "servend"));
        }
    }

    /**
     * Pays a year of one version for member uid from the session user's balance, with the pay password;
     * the service end moves a year on from today or from its current end.
     */
    static JsonObject payService(Call call, String versiontype) {
        Store st = call.store();
        JsonObject u = call.user();
        String uid = call.str("uid");
        JsonObject member = st.user(uid == null || uid.isEmpty() ? tjid(u) : uid);
        if (member == null) throw new ApiError(2009, "会员不存在");
        checkPayPass(account(st, tjid(u)), call.str("paypwd"));
        JsonObject p = product(st, versiontype);
        BigDecimal price = p.get("price").getAsBigDecimal().movePointLeft(2);
        checkBalance(st, tjid(u), price);
        synchronized (st) {
            book(st, tjid(u), price.negate(), 5, Store.str(p, "pname"), "会员号" + tjid(member), tjid(member), Store.str(member, "name"));
            JsonObject sv = service(st, tjid(member), versiontype);
            java.time.LocalDate from = java.time.LocalDate.now();
            if (sv == null) {
                sv = new JsonObject();
                sv.addProperty("tjid", tjid(member));
                sv.addProperty("versiontype", versiontype);
                st.list("money", "services").add(sv);
            } else {
                java.time.LocalDate end = java.time.LocalDate.parse(Store.str(sv, "servend"));
                if (end.isAfter(from)) from = end;
            }
            sv.addProperty("servend", from.plusYears(1).toString());
            JsonObject r = new JsonObject();
            r.addProperty("money", fmt(price));
            r.addProperty("servend", Store.str(sv, "servend"));
            return r;
        }
    }

    static void registerOld(StubServer s) {
        // Online payment is open for a business type (uapps) that has a renewal product on sale.
        s.old("tb.user.iscanpay", call -> {
            call.user();
            boolean onSale = false;
            for (JsonElement e : call.store().list("money", "products"))
                onSale |= Store.str(e.getAsJsonObject(), "versiontype").equals(call.str("uapps"));
            JsonObject r = new JsonObject();
            r.addProperty("iscanpay", onSale ? "1" : "0");
            return r;
        });
        s.old("shop.product.getrenew", call -> {
            call.user();
            JsonObject p = product(call.store(), call.str("versiontype")).deepCopy();
            p.remove("versiontype");
            JsonObject r = new JsonObject();
            r.add("product", p);
            return r;
        });
        s.old("tb.user.magentpay", call -> payService(call, "3"));
        s.old("tb.user.magentpaypkch", call -> payService(call, "2"));
        s.old("tb.user.fullpay", call -> payService(call, "4"));
        s.old("tb.user.beforepayfullversion", call -> {
            call.user();
            String uid = call.str("uid");
            JsonObject sv = service(call.store(), uid == null ? "" : uid, "4");
            JsonObject r = new JsonObject();
            r.addProperty("info", sv == null ? "开通全能版后可使用全部功能" : "全能版服务到期日：" + Store.str(sv, "servend"));
            r.addProperty("hasconvert", "0");
            return r;
        });
        // AccountManagerActivity: a member's account (balance and the bank card withdrawals go to).
        s.old("tb.user.getinfo", call -> {
            Store st = call.store();
            String to = call.str("totjid");
            JsonObject u = to == null || to.isEmpty() ? call.user() : st.user(to);
            if (u == null) throw new ApiError(2009, "会员不存在");
            call.user();
            JsonObject a = account(st, tjid(u));
            JsonObject c = card(st, tjid(u));
            JsonObject r = new JsonObject();
            r.addProperty("tjid", tjid(u));
            r.addProperty("name", Store.str(u, "name"));
            r.addProperty("money", fmt(balance(a)));
            r.addProperty("bankcode", c == null ? "" : Store.str(c, "accountno"));
            r.addProperty("bank", c == null ? "" : Store.str(c, "bankname"));
            r.addProperty("state", "1");
            return r;
        });
        // AccountManagerActivity: the session user's records, newest first, 10 a page after record alid.
        s.old("tb.acclist.getbytjid", call -> {
            String me = tjid(call.user());
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : call.store().list("money", "records"))
                if (me.equals(Store.str(e.getAsJsonObject(), "tjid"))) mine.add(0, e.getAsJsonObject());
            String after = call.str("alid");
            int from = 0;
            if (after != null && !after.isEmpty())
                for (int i = 0; i < mine.size(); i++) if (after.equals(Store.str(mine.get(i), "id"))) from = i + 1;
            JsonArray row = new JsonArray();
            java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            for (int i = from; i < mine.size() && row.size() < 10; i++) {
                JsonObject rec = mine.get(i);
                BigDecimal amt = rec.get("amount").getAsBigDecimal(), after1 = rec.get("balance").getAsBigDecimal();
                BigDecimal paym = rec.get("symbol").getAsInt() == 1 ? amt.negate() : amt;
                JsonObject o = new JsonObject();
                o.addProperty("alid", Store.str(rec, "id"));
                o.addProperty("type", Store.str(rec, "tradename"));
                o.addProperty("paym", fmt(paym));
                o.addProperty("beforem", fmt(after1.subtract(paym)));
                o.addProperty("afterm", fmt(after1));
                o.addProperty("paytime", java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(
                        rec.get("tradetime").getAsLong()), java.time.ZoneId.systemDefault()).format(f));
                o.addProperty("tradetjid", Store.str(rec, "tradeobject"));
                o.addProperty("tradename", Store.str(rec, "tradeobjname"));
                o.addProperty("memo", Store.str(rec, "memo"));
                o.addProperty("detail", "false");
                row.add(o);
            }
            JsonObject r = new JsonObject();
            r.add("row", row);
            r.addProperty("count", mine.size());
            r.addProperty("alid", from + row.size() < mine.size() ? Store.str(row.get(row.size() - 1).getAsJsonObject(), "alid") : "");
            return r;
        });
        // AccountManagerActivity: a withdrawal to the bound card, with the pay password; it waits to be executed.
        s.old("tb.getlist.commitget", call -> {
            Store st = call.store();
            JsonObject u = call.user();
            JsonObject a = account(st, tjid(u));
            if (card(st, tjid(u)) == null) throw new ApiError(2010, "请先绑定银行卡");
            checkPayPass(a, call.str("getpwd"));
            BigDecimal amt = amount(call.str("getmoney"));
            checkBalance(st, tjid(u), amt);
            synchronized (st) {
                book(st, tjid(u), amt.negate(), 2, "提现", call.str("getmemo"), tjid(u), Store.str(u, "name"));
                JsonObject w = new JsonObject();
                w.addProperty("tjid", tjid(u));
                w.addProperty("amount", fmt(amt));
                w.addProperty("createtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                st.list("money", "withdrawals").add(w);
            }
            return new JsonObject();
        });
        // AccountManagerActivity: the state of the user's last withdrawal (status 0 = waiting); no msg when none.
        s.old("tb.getlist.status", call -> {
            String me = tjid(call.user());
            JsonObject last = null;
            for (JsonElement e : call.store().list("money", "withdrawals"))
                if (me.equals(Store.str(e.getAsJsonObject(), "tjid"))) last = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            if (last != null) {
                r.addProperty("status", "0");
                r.addProperty("msg", "等待处理");
                r.addProperty("amount", Store.str(last, "amount"));
                r.addProperty("createtime", Store.str(last, "createtime"));
                r.addProperty("executetime", "");
                r.addProperty("confirmtime", "");
            }
            return r;
        });
        // AccountManagerActivity's Alipay recharge: an unpaid order (amount in fen) and the merchant data the app signs
        // it with; the balance rises only when a payment is notified, which the Alipay stand-in never does.
        s.old("tb.user.prealipay", call -> {
            Store st = call.store();
            JsonObject u = call.user();
            BigDecimal amt = amount(call.str("amount")).movePointLeft(2);
            if (amt.signum() <= 0) throw new ApiError(2001, "请输入支付金额");
            JsonObject cfg = money(st).getAsJsonObject("alipay");
            JsonObject o = new JsonObject();
            synchronized (st) {
                o.addProperty("out_trade_no", "A" + st.nextId());
                o.addProperty("tjid", tjid(u));
                o.addProperty("amount", fmt(amt));
                o.addProperty("status", "unpaid");
                st.list("money", "alipayorders").add(o);
            }
            JsonObject r = new JsonObject();
            r.addProperty("partner", Store.str(cfg, "partner"));
            r.addProperty("seller_email", Store.str(cfg, "seller_email"));
            r.addProperty("rsakey", merchantKey());
            r.addProperty("out_trade_no", Store.str(o, "out_trade_no"));
            r.addProperty("subject", "账户充值");
            r.addProperty("body", "会员号" + tjid(u) + "充值" + fmt(amt) + "元");
            r.addProperty("callbackurl", Store.str(cfg, "callbackurl"));
            return r;
        });
        // TransferPayDialog: account-to-account transfer; isswap 0 = transfers not open for this user yet.
        s.old("tb.user.swapmoney", call -> {
            Store st = call.store();
            JsonObject u = call.user();
            JsonObject a = account(st, tjid(u));
            JsonObject r = new JsonObject();
            if (a.get("cantransfer").getAsInt() != 1) {
                r.addProperty("isswap", "0");
                throw new ApiError(2026, "您尚未开通转账", r);
            }
            JsonObject to = st.user(call.str("totjid"));
            if (to == null) throw new ApiError(2009, "转入账号不存在");
            checkPayPass(a, call.str("getpwd"));
            BigDecimal amt = amount(call.str("money"));
            checkBalance(st, tjid(u), amt);
            transfer(st, u, tjid(to), amt, 3, call.str("memo"));
            r.addProperty("isswap", "1");
            r.addProperty("money", fmt(amt));
            return r;
        });
        // Opens transfers; passSimple 1 = the pay password is too simple and must be changed first.
        s.old("tb.user.applySwap", call -> {
            JsonObject a = account(call.store(), tjid(call.user()));
            JsonObject r = new JsonObject();
            boolean simple;
            try {
                checkStrength(Store.str(a, "paypass"));
                simple = false;
            } catch (ApiError e) {
                simple = true;
            }
            if (!simple) a.addProperty("cantransfer", 1);
            r.addProperty("passSimple", simple ? "1" : "0");
            return r;
        });
        // Password change; type 2 = the pay password (TransferPayDialog), otherwise the login password.
        s.old("user.index.updatepwd", call -> {
            Store st = call.store();
            JsonObject u = call.user();
            String oldpwd = call.str("oldpwd");
            String newpwd = call.str("newpwd");
            if (newpwd == null || newpwd.isEmpty()) throw new ApiError(2017, "请输入新密码");
            synchronized (st) {
                if ("2".equals(call.str("type"))) {
                    JsonObject a = account(st, tjid(u));
                    checkPayPass(a, oldpwd);
                    checkStrength(newpwd);
                    a.addProperty("paypass", newpwd);
                    a.addProperty("cantransfer", 1);
                } else {
                    if (oldpwd == null || !oldpwd.equals(Store.str(u, "password"))) throw new ApiError(2004, "原密码错误");
                    u.addProperty("password", newpwd);
                }
            }
            return new JsonObject();
        });
    }

    private static String merchantKey;

    /** The stand-in merchant's RSA signing key (PKCS8, Base64), made once per run: the app signs its order with it. */
    static synchronized String merchantKey() {
        if (merchantKey == null) {
            try {
                java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                merchantKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return merchantKey;
    }

    /** For tests and the README: the last SMS code sent to a user, or null. */
    public static String lastSms(Store st, String tjid) {
        JsonObject sms = money(st).getAsJsonObject("sms");
        return sms == null ? null : Store.str(sms, tjid);
    }
}
