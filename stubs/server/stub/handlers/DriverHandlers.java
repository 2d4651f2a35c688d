/*
 * Answers the driver app's calls from an in-memory JSON store that the handlers read and change
 * directly. The helper ny() registers each form post as a POST route under ny/driver/{name} on the
 * ny server. That route looks up the caller with call.user(), locks the store, and hands the
 * handler the store's "driver" part together with that user. Replies are built with ok() or done()
 * and carry code 1, and a failure is thrown as an ApiError with its own code. The older screens
 * are registered through s.old() by method name, and most of them lock the store themselves before
 * changing it. The helpers settings() and auth() create a per-user entry the first time one is
 * asked for, so the first read of either also writes to the store.
 */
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
        ny(s, "getVersion", (call, d, u) -> {
            JsonObject v = d.getAsJsonObject("version").deepCopy();
            // the package is downloaded from this stand-in's res server
            v.addProperty("path", call.server().url("res") + Store.str(v, "path"));
            return ok(v);
        });
        // the update package: its bytes are the version it carries
        s.rest("res", "GET", "download/{file}", call -> {
            JsonObject v = call.store().part("driver").getAsJsonObject("version");
            return "niuyun-driver " + Store.str(v, "version") + " (" + Store.str(v, "code") + ")";
        });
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
            try {
                r.addProperty("pubdate", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .parse(Store.str(g, "pubtime")).getTime()));
            } catch (java.text.ParseException e) {
                r.addProperty("pubdate", String.valueOf(call.store().now() * 1000));
            }
            // the driver's unpaid information-fee order for this source, if any
            String orderid = "";
            for (JsonElement e : mine(d, "orders", u)) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(g, "hyid").equals(Store.str(o, "hyid")) && o.get("status").getAsInt() == 0)
                    orderid = Store.str(o, "orderid");
            }
            r.addProperty("orderid", orderid);
            return ok(r);
        });

        // --- lines (grab goods)
        ny(s, "getLine", (call, d, u) -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : mine(d, "lines", u)) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("title", Store.str(l, "scity") + " → " + Store.str(l, "ecity"));
                l.addProperty("cartinfo", (empty(Store.str(l, "cartlength")) ? "" : Store.str(l, "cartlength") + "米 ")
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
        // --- information fee: goods source -> order -> cash register -> pay
        ny(s, "getpayInit", (call, d, u) -> {
            JsonObject g = byId(d, "goods", "hyid", call.param("hyid"));
            if (g == null) throw new ApiError(30000002, "货源不存在或已删除");
            JsonObject r = new JsonObject();
            r.addProperty("address", Store.str(g, "address"));
            r.addProperty("company", Store.str(g, "name"));
            r.addProperty("memo", Store.str(g, "memo"));
            r.addProperty("cartype", Store.str(g, "cartinfo"));
            r.addProperty("gname", Store.str(g, "goodsname"));
            return ok(r);
        });
        ny(s, "isbind", (call, d, u) -> {
            JsonObject a = account(call, u);
            JsonObject r = new JsonObject();
            r.addProperty("isbind", a != null && !Store.str(a, "paypass").isEmpty());
            return ok(r);
        });
        ny(s, "getDriverOrder", (call, d, u) -> {
            JsonObject g = byId(d, "goods", "hyid", call.param("hyid"));
            if (g == null) throw new ApiError(30000002, "货源不存在或已删除");
            double money;
            try {
                money = Double.parseDouble(call.param("money"));
            } catch (Exception e) {
                throw new ApiError(30000003, "金额错误");
            }
            if (money < 10 || money > 1000) throw new ApiError(30000003, "信息费金额须在10到1000元之间");
            JsonObject o = new JsonObject();
            o.addProperty("orderid", "XF" + call.store().nextId());
            o.addProperty("owner", uid(u));
            o.addProperty("hyid", Store.str(g, "hyid"));
            o.addProperty("price", new java.math.BigDecimal(money).stripTrailingZeros().toPlainString());
            o.addProperty("status", 0);
            o.addProperty("createtime", call.store().now() * 1000);
            o.addProperty("address", Store.str(g, "address"));
            o.addProperty("cartinfo", Store.str(g, "cartinfo"));
            o.addProperty("company", Store.str(g, "name"));
            o.addProperty("gname", Store.str(g, "goodsname"));
            o.addProperty("shippername", Store.str(g, "name"));
            o.addProperty("shippertel", Store.str(g, "phone"));
            d.getAsJsonArray("orders").add(o);
            return ok(new JsonPrimitive(Store.str(o, "orderid")));
        });
        ny(s, "initCashRegister", (call, d, u) -> {
            JsonObject o = myOrder(d, u, call.param("orderid"));
            JsonObject a = account(call, u);
            JsonObject r = new JsonObject();
            r.addProperty("price", Store.str(o, "price"));
            r.addProperty("balance", a == null ? "0" : money(a.get("balance").getAsDouble()));
            r.addProperty("address", Store.str(o, "address"));
            return ok(r);
        });
        ny(s, "getDriverOrderPay", (call, d, u) -> {
            JsonObject o = myOrder(d, u, call.param("orderid"));
            if (o.get("status").getAsInt() != 0) throw new ApiError(30000001, "该订单已支付或已取消");
            JsonObject a = account(call, u);
            if (a == null) throw new ApiError(5, "钱包不可用");
            if (!Store.str(a, "paypass").equals(call.param("paypass"))) return StubServer.reply(30010003, "支付密码错误", null);
            double price = Double.parseDouble(Store.str(o, "price"));
            double balance = a.get("balance").getAsDouble();
            if (balance < price) return StubServer.reply(7, "账号余额不足", null);
            a.addProperty("balance", balance - price);
            o.addProperty("status", 1);
            return done("支付成功");
        });

        // --- the driver's waybills (information fee orders)
        ny(s, "getWaybillList", (call, d, u) -> {
            int type = intParam(call, "type", 1), page = intParam(call, "pagenum", 1), size = intParam(call, "pagesize", 10);
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!uid(u).equals(Store.str(o, "owner"))) continue;
                int st = o.get("status").getAsInt();
                if (type == 2 && st != 0 && st != 1) continue;
                if (type == 3 && st != 2) continue;
                found.add(o);
            }
            found.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                list.add(found.get(i));
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            return ok(r);
        });
        ny(s, "getWaybillDetail", (call, d, u) -> {
            JsonObject r = myOrder(d, u, call.param("waybillid")).deepCopy();
            r.addProperty("validtime", 15);
            r.addProperty("servertime", call.store().now() * 1000);
            return ok(r);
        });
        ny(s, "cancelOrder", (call, d, u) -> {
            JsonObject o = myOrder(d, u, call.param("waybillid"));
            if (o.get("status").getAsInt() != 0) throw new ApiError(30000001, "只有待支付的运单可以取消");
            o.addProperty("status", -1);
            return ok(new JsonPrimitive("取消成功"));
        });

        // --- authentication and the driver's profile
        ny(s, "getstauts", (call, d, u) -> {
            JsonObject inner = new JsonObject();
            inner.addProperty("status", auth(d, u).get("status").getAsInt());
            JsonObject r = new JsonObject();
            r.add("data", inner);
            return ok(r);
        });
        ny(s, "getDriverauth", (call, d, u) -> ok(auth(d, u)));
        ny(s, "getDerverinfo", (call, d, u) -> {
            JsonObject r = auth(d, u).deepCopy();
            r.addProperty("tjid", Store.str(u, "tjid"));
            r.addProperty("tel", Store.str(u, "mobile"));
            r.addProperty("servicend", String.valueOf((call.store().now() + 365L * 24 * 3600) * 1000));
            if (Store.str(r, "name").isEmpty()) r.addProperty("name", Store.str(u, "name"));
            return ok(r);
        });
        ny(s, "driverauthupload", (call, d, u) -> {
            String name = call.param("name"), idcard = call.param("idcard"), plate = call.param("platenumber");
            if (name == null || name.isEmpty() || idcard == null || idcard.isEmpty())
                throw new ApiError(30000003, "姓名和身份证号不能为空");
            if (!idcard.matches("\\d{17}[0-9Xx]")) throw new ApiError(30000001, "身份证号不正确，认证失败");
            for (JsonElement e : d.getAsJsonObject("auth").entrySet().stream().map(java.util.Map.Entry::getValue).toArray(JsonElement[]::new)) {
                JsonObject other = e.getAsJsonObject();
                if (other != auth(d, u) && plate != null && plate.equals(Store.str(other, "platenumber")))
                    throw new ApiError(30000001, "该车牌已被认证");
            }
            JsonObject a = auth(d, u);
            for (String k : new String[]{"head", "name", "idcard", "slicense", "platetype", "platenumber", "cartype",
                    "cartypeid", "carlen", "loads", "license", "transport"})
                a.addProperty(k, call.param(k) == null ? "" : call.param(k));
            a.addProperty("status", 1);
            return done("提交成功，等待审核");
        });

        // --- change of phone number
        ny(s, "smsSendEncryption", (call, d, u) -> {
            String mobile = call.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiError(30000003, "手机号格式不正确");
            JsonObject codes = obj(d, "smscodes");
            codes.addProperty(mobile, String.format("%06d", call.store().nextId() % 1000000));
            return done("验证码已发送");
        });
        ny(s, "updatePhone", (call, d, u) -> {
            String phone = call.param("newphone");
            JsonObject codes = obj(d, "smscodes");
            if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(call.param("code")))
                throw new ApiError(30000001, "验证码错误");
            JsonObject a = auth(d, u);
            if (!Store.str(a, "name").isEmpty() && !Store.str(a, "name").equals(call.param("username")))
                throw new ApiError(30000001, "姓名与认证信息不符");
            if (!Store.str(a, "idcard").isEmpty() && !Store.str(a, "idcard").equals(call.param("idcard")))
                throw new ApiError(30000001, "身份证号与认证信息不符");
            codes.remove(phone);
            u.addProperty("mobile", phone);
            return done("手机号修改成功");
        });

        // --- earnings: referred drivers, profits, ranking, bindings
        ny(s, "regcentsinit", (call, d, u) -> {
            String me = Store.str(u, "tjid");
            JsonObject r = new JsonObject();
            JsonObject a = account(call, u);
            r.addProperty("balance", a == null ? "0" : money(a.get("balance").getAsDouble()));
            double total = 0, month = 0;
            for (JsonElement e : d.getAsJsonArray("profits")) {
                JsonObject p = e.getAsJsonObject();
                if (!me.equals(Store.str(p, "owner"))) continue;
                double v = Double.parseDouble(Store.str(p, "profitvalue")) + Double.parseDouble(Store.str(p, "inprofitvalue"));
                total += v;
                month += v;
            }
            r.addProperty("thismonthprofitby", money(month));
            r.addProperty("profittotal", money(total));
            r.addProperty("regcount", String.valueOf(referred(d, me).size()));
            r.addProperty("inregcount", String.valueOf(indirect(d, me).size()));
            r.addProperty("currdayregcount", "0");
            r.addProperty("incurrdayregcount", "0");
            r.addProperty("yesterdaycount", "0");
            r.add("ranks", topRanks(call, d));
            return ok(r);
        });
        ny(s, "getdescription", (call, d, u) -> ok(d.getAsJsonObject("earnings")));
        ny(s, "judgeuserhasbind", (call, d, u) -> sign(account(call, u) != null));
        ny(s, "judgeuserhasread", (call, d, u) -> sign(true));
        ny(s, "querydirectreg", (call, d, u) -> {
            // the list type: "0" the drivers in normal use (active), "1" those not active yet
            String type = call.param("isactive");
            JsonArray rows = new JsonArray();
            for (JsonObject r : referred(d, Store.str(u, "tjid")))
                if (type == null || (type.equals("0") ? 1 : 0) == r.get("active").getAsInt()) rows.add(r);
            return ok(fromOffset(rows, call));
        });
        ny(s, "queryindirectreg", (call, d, u) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject r : indirect(d, Store.str(u, "tjid"))) rows.add(r);
            return ok(fromOffset(rows, call));
        });
        ny(s, "queryreginfo", (call, d, u) -> {
            String month = call.param("querytime");
            JsonArray rows = new JsonArray();
            int count = 0, in = 0;
            for (JsonObject r : referred(d, Store.str(u, "tjid"))) {
                if (month != null && !Store.str(r, "regtime").startsWith(month)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("date", Store.str(r, "regtime"));
                row.addProperty("regcount", 1);
                row.addProperty("inregcount", 0);
                rows.add(row);
                count++;
            }
            JsonObject res = new JsonObject();
            res.addProperty("monthregcount", count);
            res.addProperty("regcount", referred(d, Store.str(u, "tjid")).size());
            res.addProperty("inregcount", in);
            res.add("rows", rows);
            return ok(res);
        });
        ny(s, "getmyprofit", (call, d, u) -> {
            String me = Store.str(u, "tjid"), month = call.param("querytime");
            double direct = 0, indirectSum = 0;
            JsonArray months = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("profits")) {
                JsonObject p = e.getAsJsonObject();
                if (!me.equals(Store.str(p, "owner"))) continue;
                double dv = Double.parseDouble(Store.str(p, "profitvalue")), iv = Double.parseDouble(Store.str(p, "inprofitvalue"));
                direct += dv;
                indirectSum += iv;
                if (month == null || Store.str(p, "date").startsWith(month)) {
                    JsonObject m = p.deepCopy();
                    m.addProperty("totalprofitvalue", money(dv + iv));
                    months.add(m);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("profittotal", money(direct + indirectSum));
            r.addProperty("directprofit", money(direct));
            r.addProperty("indirectprofit", money(indirectSum));
            r.addProperty("regcount", String.valueOf(referred(d, me).size()));
            r.addProperty("inregcount", String.valueOf(indirect(d, me).size()));
            r.addProperty("thismonthprofitby", money(direct + indirectSum));
            r.add("profitmonthdatas", months);
            return ok(r);
        });
        ny(s, "getranking", (call, d, u) -> {
            java.util.Map<String, Double> sums = new java.util.TreeMap<>();
            for (JsonElement e : d.getAsJsonArray("profits")) {
                JsonObject p = e.getAsJsonObject();
                sums.merge(Store.str(p, "owner"), Double.parseDouble(Store.str(p, "profitvalue"))
                        + Double.parseDouble(Store.str(p, "inprofitvalue")), Double::sum);
            }
            java.util.List<java.util.Map.Entry<String, Double>> order = new java.util.ArrayList<>(sums.entrySet());
            order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            JsonArray ranks = new JsonArray();
            int myrank = 0;
            for (int i = 0; i < order.size(); i++) {
                JsonObject who = call.store().user(order.get(i).getKey());
                JsonObject r = new JsonObject();
                r.addProperty("name", who == null ? order.get(i).getKey() : Store.str(who, "name"));
                r.addProperty("yesdayprofittotal", money(order.get(i).getValue()));
                ranks.add(r);
                if (order.get(i).getKey().equals(Store.str(u, "tjid"))) myrank = i + 1;
            }
            JsonObject r = new JsonObject();
            r.add("ranks", ranks);
            JsonObject mine = new JsonObject();
            mine.addProperty("rankno", myrank);
            r.add("myrank", mine);
            r.addProperty("yesdayprofittotal", money(sums.getOrDefault(Store.str(u, "tjid"), 0.0)));
            return ok(r);
        });
        ny(s, "viewuserbindinfo", (call, d, u) -> {
            for (JsonElement e : mine(d, "bindrequests", u))
                if (e.getAsJsonObject().get("status").getAsInt() == 1) return ok(e);
            return done("暂无绑定");
        });
        ny(s, "receivedrequest", (call, d, u) -> {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(d, "bindrequests", u)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("receivedbindingid", Store.str(b, "id"));
                list.add(b);
            }
            r.add("list", page(list, call).getAsJsonArray("rows"));
            return ok(r);
        });
        ny(s, "agreedbinding", (call, d, u) -> answerBinding(d, u, call.param("id"), 1));
        ny(s, "refusedbinding", (call, d, u) -> answerBinding(d, u, call.param("id"), 2));
        ny(s, "helpregdriveruser", (call, d, u) -> {
            String name = call.param("name"), tel = call.param("telephone"), idcard = call.param("idcard");
            if (name == null || name.isEmpty()) throw new ApiError(30000003, "请输入姓名");
            if (tel == null || !tel.matches("1\\d{10}")) throw new ApiError(30000003, "手机号格式不正确");
            for (JsonElement e : d.getAsJsonArray("referrals"))
                if (tel.equals(Store.str(e.getAsJsonObject(), "phone"))) throw new ApiError(30000001, "该手机号已注册");
            if (call.store().user(tel) != null) throw new ApiError(30000001, "该手机号已注册");
            JsonObject r = new JsonObject();
            r.addProperty("tjid", String.valueOf(20000 + call.store().nextId()));
            r.addProperty("name", name);
            r.addProperty("phone", tel);
            r.addProperty("idcard", idcard == null ? "" : idcard);
            r.addProperty("referrer", Store.str(u, "tjid"));
            r.addProperty("regtime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(call.store().now() * 1000)));
            r.addProperty("active", 0);
            r.addProperty("lastlogintime", "");
            r.addProperty("logincount", "0");
            d.getAsJsonArray("referrals").add(r);
            return done("注册成功");
        });
        ny(s, "regqrdriverurl", (call, d, u) -> ok(new JsonPrimitive("http://www.app-site.example/reg?referrer=" + Store.str(u, "tjid"))));
        ny(s, "driversregistersmsmodel", (call, d, u) -> ok(new JsonPrimitive("我在用牛运司机版找货，注册链接：http://www.app-site.example/reg?referrer=" + Store.str(u, "tjid"))));
        ny(s, "bind", (call, d, u) -> {
            String mobile = call.param("mobile");
            JsonObject who = mobile == null ? null : call.store().user(mobile);
            if (who == null) throw new ApiError(30000001, "该手机号未注册");
            return done("绑定请求已发送");
        });
        ny(s, "getcityidbycityname", (call, d, u) -> {
            String name = call.param("cityname");
            for (JsonElement e : d.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (name != null && (name.startsWith(Store.str(g, "scity")) || Store.str(g, "scity").startsWith(name))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("cityId", Store.str(g, "scityid"));
                    return ok(r);
                }
            }
            return done("未找到该城市");
        });
        ny(s, "openservice", (call, d, u) -> {
            JsonObject r = new JsonObject();
            r.addProperty("url", "http://www.app-site.example/insurance?tjid=" + Store.str(u, "tjid"));
            return ok(r);
        });
        // --- the older driver screens (old API)
        s.old("user.index.updatepwd", call -> {
            JsonObject u = call.user();
            String oldpwd = call.str("oldpwd"), newpwd = call.str("newpwd");
            if (newpwd == null || newpwd.length() < 6) throw new ApiError(1, "新密码不能少于6位");
            synchronized (call.store()) {
                if ("2".equals(call.str("type"))) {
                    // the pay password of the driver's account
                    JsonObject a = account(call, u);
                    if (a == null || !Store.str(a, "paypass").equals(oldpwd)) throw new ApiError(1, "原支付密码错误");
                    a.addProperty("paypass", newpwd);
                    return null;
                }
                if (!Store.str(u, "password").equals(oldpwd)) throw new ApiError(1, "原密码错误");
                u.addProperty("password", newpwd);
            }
            return null;
        });
        s.old("system.index.addqa", call -> {
            JsonObject u = call.user();
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(1, "请输入问题内容");
            synchronized (call.store()) {
                JsonObject q = new JsonObject();
                q.addProperty("tjid", Store.str(u, "tjid"));
                q.addProperty("content", content);
                call.store().list("driver", "questions").add(q);
            }
            return null;
        });
        s.old("user.index.getallcartclass", call -> {
            JsonArray r = new JsonArray();
            String[][] classes = {{"1", "厢式车"}, {"2", "平板车"}, {"3", "高栏车"}, {"4", "冷藏车"}};
            for (String[] c : classes) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c[0]);
                o.addProperty("name", c[1]);
                r.add(o);
            }
            return r;
        });
        s.old("user.index.savecarinfo", call -> {
            JsonObject u = call.user();
            if (call.str("carnum") == null || call.str("carnum").isEmpty()) throw new ApiError(1, "请输入车牌号");
            synchronized (call.store()) {
                JsonObject car = call.data().deepCopy();
                JsonObject type = ProviderHandlers.find(call.store().list("provider", "cartypes"), "id", call.str("cartypeid"));
                car.addProperty("cartype", type == null ? "" : Store.str(type, "name")); // the app sends the type's id only
                u.addProperty("carinfo", car.toString()); // the user's one car, as the login and user.index.getbytjid answer it
            }
            return null;
        });
        s.old("wblist.index.addlist", call -> {
            call.user();
            String tjids = call.str("tjids");
            if (tjids == null || tjids.isEmpty()) throw new ApiError(1, "请选择司机");
            synchronized (call.store()) {
                JsonObject list = ProviderHandlers.bwList(call, true);
                if (list == null) throw new ApiError(1, "名单不存在");
                for (String t : tjids.split(",")) if (!t.isEmpty() && !ProviderHandlers.members(list).contains(t)) list.getAsJsonArray("members").add(t);
            }
            return null;
        });
        s.old("system.notice.switchset", call -> {
            JsonObject u = call.user();
            synchronized (call.store()) {
                settings(call.store().part("driver"), u).addProperty("switch", call.str("status"));
            }
            return null;
        });
        // DriverGrabGoodsSetActivity: the grab conditions, kept with the driver's settings
        s.old("system.notice.settingspost", call -> {
            JsonObject u = call.user();
            JsonObject grab = new JsonObject();
            for (String k : GRAB_KEYS) grab.addProperty(k, call.str(k) == null ? "" : call.str(k));
            synchronized (call.store()) {
                settings(call.store().part("driver"), u).add("grab", grab);
            }
            return null;
        });
        // GetGrabSetting: the stored conditions and whether grabbing is switched on
        s.old("system.notice.settingsget", call -> {
            JsonObject set = settings(call.store().part("driver"), call.user());
            JsonObject r = set.has("grab") ? set.getAsJsonObject("grab").deepCopy() : new JsonObject();
            r.addProperty("status", set.has("switch") ? Store.str(set, "switch") : "1");
            return r;
        });
        // DriverSearchGoodsDetailActivity: one published goods item of the store, by its id
        s.old("hyinfo.index.detail", call -> {
            JsonObject u = call.user();
            String iid = call.str("iid");
            for (JsonElement e : call.store().list("provider", "goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!Store.str(g, "id").equals(iid) || "0".equals(Store.str(g, "state"))) continue;
                JsonObject r = ProviderHandlers.row(g);
                String me = Store.str(u, "tjid");
                boolean team = ProviderHandlers.inMyCircles(call.store(), me, ProviderHandlers.myGroupIds(call.store(), me), g);
                r.addProperty("infotype", "car".equals(Store.str(g, "infotype")) ? "2" : "1");
                r.addProperty("isincartteam", team ? "1" : "0");
                r.addProperty("delaytime", 0);
                r.addProperty("transmittype", "0");
                return r;
            }
            throw new ApiError(1, "该信息已删除或不存在");
        });
        // DriverSearchGoodsDetailActivity 获取电话: the publisher's contact for a user not yet opened; an opened user
        // sees it while the service lasts, and is told when it ends
        s.old("hyinfo.index.fetchdetailandcheck", call -> {
            JsonObject u = call.user();
            for (JsonElement e : call.store().list("provider", "goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!Store.str(g, "id").equals(call.str("iid")) || "0".equals(Store.str(g, "state"))) continue;
                String end = ProviderHandlers.s(u, "servicend");
                boolean open = "1".equals(Store.str(u, "openuser"));
                boolean lasting = end.compareTo(java.time.LocalDate.now().toString()) >= 0;
                JsonObject r = new JsonObject();
                r.addProperty("openuser", open ? "1" : "0");
                r.addProperty("showdetail", !open || lasting ? 1 : 0);
                r.addProperty("promptinfo", !open ? "" : lasting ? "服务有效期至" + end : "您的服务已于" + end + "到期，请续费后查看联系方式");
                for (String k : new String[]{"phone", "uname", "address"}) r.addProperty(k, ProviderHandlers.s(g, k));
                return r;
            }
            throw new ApiError(1, "该信息已删除或不存在");
        });
        s.old("user.index.updatemac", call -> {
            JsonObject u = call.user();
            synchronized (call.store()) {
                settings(call.store().part("driver"), u).addProperty("machcode", call.str("machcode"));
            }
            return null;
        });
        // the waybill tab of the older main screen is a web page of the res server
        s.old("system.index.getkworldurl", call -> {
            JsonObject u = call.user();
            JsonObject r = new JsonObject();
            r.addProperty("url", call.server().url("res") + "kworld/waybill?tjid=" + Store.str(u, "tjid"));
            return r;
        });
        s.rest("res", "GET", "kworld/waybill", call ->
                "<html><body><h3>运单</h3><p>会员号 " + call.param("tjid") + "</p></body></html>");
        s.old("group.index.inviteinfo", call -> {
            call.user();
            JsonObject to = call.store().user(call.str("totjid"));
            if (to == null) throw new ApiError(1, "会员号不存在");
            JsonObject r = new JsonObject();
            r.addProperty("totjid", Store.str(to, "tjid"));
            r.addProperty("inviteinfo", "我是" + Store.str(to, "name") + "的朋友，邀请您加入车队");
            return r;
        });

    }

    static final String[] GRAB_KEYS = {"src", "dest", "srcids", "destids", "carttype", "cartypeid",
            "cartlengths", "cartlengthe", "cartweights", "cartweighte"};

    static JsonObject settings(JsonObject d, JsonObject u) {
        JsonObject all = d.getAsJsonObject("settings");
        if (!all.has(uid(u))) {
            JsonObject o = new JsonObject();
            o.addProperty("notice", 0);
            all.add(uid(u), o);
        }
        return all.getAsJsonObject(uid(u));
    }

    /** Earners by their total profit, highest first: name and total. */
    static JsonArray topRanks(Call call, JsonObject d) {
        java.util.Map<String, Double> sums = new java.util.TreeMap<>();
        for (JsonElement e : d.getAsJsonArray("profits")) {
            JsonObject p = e.getAsJsonObject();
            sums.merge(Store.str(p, "owner"), Double.parseDouble(Store.str(p, "profitvalue"))
                    + Double.parseDouble(Store.str(p, "inprofitvalue")), Double::sum);
        }
        java.util.List<java.util.Map.Entry<String, Double>> order = new java.util.ArrayList<>(sums.entrySet());
        order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray ranks = new JsonArray();
        for (java.util.Map.Entry<String, Double> en : order) {
            JsonObject who = call.store().user(en.getKey());
            String name = who != null ? Store.str(who, "name") : null;
            for (JsonElement r : d.getAsJsonArray("referrals"))
                if (en.getKey().equals(Store.str(r.getAsJsonObject(), "tjid"))) name = Store.str(r.getAsJsonObject(), "name");
            JsonObject r = new JsonObject();
            r.addProperty("name", name == null ? en.getKey() : name);
            r.addProperty("yesdayprofittotal", money(en.getValue()));
            ranks.add(r);
        }
        return ranks;
    }

    static JsonObject obj(JsonObject d, String name) {
        if (!d.has(name)) d.add(name, new JsonObject());
        return d.getAsJsonObject(name);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static JsonObject sign(boolean yes) {
        JsonObject r = new JsonObject();
        r.addProperty("sign", yes ? "1" : "0");
        return ok(r);
    }

    /** The user's pay account, held by the money part's data. */
    static JsonObject account(Call call, JsonObject u) {
        JsonObject money = call.store().part("money");
        if (money == null || !money.has("accounts")) return null;
        for (JsonElement e : money.getAsJsonArray("accounts"))
            if (Store.str(u, "tjid").equals(Store.str(e.getAsJsonObject(), "tjid"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject myOrder(JsonObject d, JsonObject u, String id) {
        JsonObject o = byId(d, "orders", "orderid", id);
        if (o == null || !uid(u).equals(Store.str(o, "owner"))) throw new ApiError(30000002, "运单不存在");
        return o;
    }

    static JsonObject auth(JsonObject d, JsonObject u) {
        JsonObject all = obj(d, "auth");
        if (!all.has(uid(u))) {
            JsonObject a = new JsonObject();
            a.addProperty("status", 0);
            for (String k : new String[]{"name", "idcard", "head", "license", "slicense", "platetype", "platenumber",
                    "cartype", "cartypeid", "carlen", "loads", "transport"})
                a.addProperty(k, "");
            all.add(uid(u), a);
        }
        return all.getAsJsonObject(uid(u));
    }

    static java.util.List<JsonObject> referred(JsonObject d, String tjid) {
        java.util.List<JsonObject> r = new java.util.ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("referrals"))
            if (tjid.equals(Store.str(e.getAsJsonObject(), "referrer"))) r.add(e.getAsJsonObject());
        return r;
    }

    static java.util.List<JsonObject> indirect(JsonObject d, String tjid) {
        java.util.List<JsonObject> r = new java.util.ArrayList<>();
        for (JsonObject direct : referred(d, tjid)) r.addAll(referred(d, Store.str(direct, "tjid")));
        return r;
    }

    /** The referred-driver lists: every caller sends "pagenum" as the row offset (0, 10, 20...), not a page number. */
    static JsonObject fromOffset(JsonArray all, Call call) {
        int from = Math.max(0, intParam(call, "pagenum", 0)), size = intParam(call, "pagesize", 10);
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) rows.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("rows", rows);
        r.addProperty("total", all.size());
        return r;
    }

    /** One page of rows by pagenum/pagesize: {rows, total}. */
    static JsonObject page(JsonArray all, Call call) {
        int page = intParam(call, "pagenum", 1), size = intParam(call, "pagesize", 10);
        if (page < 1) page = 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("rows", rows);
        r.addProperty("total", all.size());
        return r;
    }

    static JsonObject answerBinding(JsonObject d, JsonObject u, String id, int status) {
        JsonObject b = byId(d, "bindrequests", "id", id);
        if (b == null || !uid(u).equals(Store.str(b, "owner"))) throw new ApiError(30000002, "请求不存在");
        if (b.get("status").getAsInt() != 0) throw new ApiError(30000001, "该请求已处理");
        b.addProperty("status", status);
        return done(status == 1 ? "已同意" : "已拒绝");
    }
}
