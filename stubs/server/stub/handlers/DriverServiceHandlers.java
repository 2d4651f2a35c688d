package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.Call;
import stub.Store;
import stub.StubServer;

/**
 * The driver screens' calls on the newer REST services (RetrofitAPI): the home page, the
 * transport waybills (list, refusal, receipts, detail, clock-in, receipt upload, confirmation),
 * the mine tab's driver, news and notices, and the push token and position the main screen sends.
 * Replies are {status, messages, data} through ServicesHandlers.post.
 */
final class DriverServiceHandlers {
    private DriverServiceHandlers() {}

    static final String MAIN = "wlhy-main-service/";
    static final String BASE = "wlhy-base-service/";
    static final String COMM = "comm-service/";

    static JsonObject driver(Call call) {
        return call.store().part("driver");
    }

    static int intP(Call call, String name, int dflt) {
        try {
            return Integer.parseInt(ServicesHandlers.p(call, name));
        } catch (Exception e) {
            return dflt;
        }
    }

    static JsonObject transport(Call call, JsonObject u, String key, String value) {
        for (JsonElement e : driver(call).getAsJsonArray("transports")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.str(u, "tjid").equals(Store.str(t, "owner")) && value != null && value.equals(Store.str(t, key)))
                return t;
        }
        throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "运单不存在");
    }

    /** The transport holding the shipping bill of this id. */
    static JsonObject transportOfBill(Call call, JsonObject u, String sid) {
        for (JsonElement e : driver(call).getAsJsonArray("transports")) {
            JsonObject t = e.getAsJsonObject();
            if (!Store.str(u, "tjid").equals(Store.str(t, "owner"))) continue;
            for (JsonElement b : t.getAsJsonArray("shipBillListdVOS"))
                if (sid != null && sid.equals(Store.str(b.getAsJsonObject(), "sid"))) return t;
        }
        throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "运单不存在");
    }

    static void register(StubServer s) {
        // home page: banners, news lines, services; the nearest and recommended stations are the oil part's
        ServicesHandlers.post(s, "oil-service/v1_1_1/system/app/main1.1.2", call -> {
            ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject d = driver(call);
                JsonObject r = d.getAsJsonObject("home").deepCopy();
                JsonArray news = new JsonArray();
                for (JsonElement e : d.getAsJsonArray("news")) {
                    JsonObject n = new JsonObject();
                    n.addProperty("title", Store.str(e.getAsJsonObject(), "title"));
                    n.addProperty("url", Store.str(e.getAsJsonObject(), "url"));
                    news.add(n);
                }
                r.add("newsInfoList", news);
                r.add("recommendStationList", new JsonArray());
                return r;
            }
        });
        // the driver's transport waybills by status (1 to confirm, 2 in transit, 3 done, 4 cancelled), 10 a page
        ServicesHandlers.post(s, MAIN + "transport/getTransportList", call -> {
            JsonObject u = ServicesHandlers.me(call);
            String status = ServicesHandlers.p(call, "status");
            int page = intP(call, "pageNum", 1), size = intP(call, "pageSize", 10);
            synchronized (call.store()) {
                java.util.List<JsonElement> mine = new java.util.ArrayList<>();
                for (JsonElement e : driver(call).getAsJsonArray("transports")) {
                    JsonObject t = e.getAsJsonObject();
                    if (Store.str(u, "tjid").equals(Store.str(t, "owner"))
                            && (status == null || status.isEmpty() || status.equals(String.valueOf(t.get("status").getAsInt()))))
                        mine.add(t);
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
                JsonObject r = new JsonObject();
                r.addProperty("total", mine.size());
                r.add("list", list);
                return r;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/refusetransport", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transport(call, u, "tid", ServicesHandlers.p(call, "id"));
                if (t.get("status").getAsInt() != 1)
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该运单已不能拒绝");
                t.addProperty("status", 4);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/gettransportdetail", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                return transport(call, u, "tid", ServicesHandlers.p(call, "id"));
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/oktransportdriver", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transport(call, u, "tid", ServicesHandlers.p(call, "id"));
                if (t.get("status").getAsInt() != 1)
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该运单已确认");
                t.addProperty("status", 2);
                t.addProperty("transtatus", 2);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/okshipbilldrivergood", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transportOfBill(call, u, ServicesHandlers.p(call, "shipbillid"));
                JsonObject clock = new JsonObject();
                for (String k : new String[]{"shippingnotenumber", "longitudedegree", "latitudedegree", "status", "urls", "reason"})
                    clock.addProperty(k, ServicesHandlers.p(call, k) == null ? "" : ServicesHandlers.p(call, k));
                clock.addProperty("time", call.store().now());
                if (!t.has("clocks")) t.add("clocks", new JsonArray());
                t.getAsJsonArray("clocks").add(clock);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "shipbill/getshipbillreceipts", call -> {
            ServicesHandlers.me(call);
            String orderno = ServicesHandlers.p(call, "sorderno");
            synchronized (call.store()) {
                JsonArray r = new JsonArray();
                for (JsonElement e : driver(call).getAsJsonArray("receipts"))
                    if (orderno != null && orderno.equals(Store.str(e.getAsJsonObject(), "sorderno"))) r.add(e);
                return r;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/okreceiptdriver", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transport(call, u, "orderno", ServicesHandlers.p(call, "orderno"));
                String urls = ServicesHandlers.p(call, "urls");
                if (urls == null || urls.isEmpty())
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "请上传回单照片");
                String sorderno = ServicesHandlers.p(call, "sorderno");
                for (String url : urls.split(",")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("sorderno", sorderno == null || sorderno.isEmpty() ? Store.str(t, "orderno") : sorderno);
                    r.addProperty("url", url);
                    driver(call).getAsJsonArray("receipts").add(r);
                }
                t.addProperty("status", 3);
                t.addProperty("transtatus", 3);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "shipbill/updatecontractpicture", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transportOfBill(call, u, ServicesHandlers.p(call, "shipbillid"));
                String url = Store.str(t, "transcontracturl");
                if (url.isEmpty()) {
                    url = call.server().url("res") + "contract/" + Store.str(t, "orderno") + ".jpg";
                    t.addProperty("transcontracturl", url);
                }
                JsonObject r = new JsonObject();
                r.addProperty("contracturl", url);
                return r;
            }
        });
        // the mine tab: the driver's authentications
        ServicesHandlers.post(s, BASE + "customer/auth/getmaindriver", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject a = DriverHandlers.auth(driver(call), u);
                JsonObject r = new JsonObject();
                r.addProperty("tjid", Store.str(u, "tjid"));
                r.addProperty("mobile", Store.str(u, "mobile"));
                r.addProperty("name", Store.str(u, "name"));
                int st = a.get("status").getAsInt();
                r.addProperty("realnamestatus", st == 2 ? 1 : 0);
                r.addProperty("driveauthstatus", st == 2 ? 1 : 0);
                r.addProperty("headauthstatus", st == 2 ? 1 : 0);
                r.addProperty("relevancycar", Store.str(a, "platenumber").isEmpty() ? 0 : 1);
                // the tiles of the mine tab: grade and count of the appraisals given to the driver, 油票 and 零钱
                java.util.List<JsonObject> theirs = ServicesHandlers.where(ServicesHandlers.list(call, "appraise"), "totjid", Store.str(u, "tjid"));
                double sum = 0;
                for (JsonObject t : theirs) sum += Double.parseDouble(Store.str(t, "evalgrade"));
                r.addProperty("grade", String.format(java.util.Locale.ROOT, "%.1f", theirs.isEmpty() ? 0 : sum / theirs.size()));
                r.addProperty("num", String.valueOf(theirs.size()));
                JsonObject oil = OilHandlers.findAccount(call.store(), Store.str(u, "tjid"));
                r.addProperty("oilbalance", OilHandlers.money(oil == null ? 0 : OilHandlers.num(oil, "recharge") + OilHandlers.num(oil, "coupons")).toPlainString());
                r.addProperty("selbalance", MoneyHandlers.fmt(MoneyHandlers.balance(MoneyHandlers.account(call.store(), Store.str(u, "tjid")))));
                return r;
            }
        });
        // news and notices
        ServicesHandlers.post(s, COMM + "news/app/getnewsclass", call -> {
            JsonObject r = new JsonObject();
            r.add("list", driver(call).getAsJsonArray("newsclass"));
            return r;
        });
        ServicesHandlers.post(s, COMM + "news/app/getnewslist", call -> {
            String classid = ServicesHandlers.p(call, "classid");
            JsonArray all = new JsonArray();
            synchronized (call.store()) {
                for (JsonElement e : driver(call).getAsJsonArray("news"))
                    if (classid == null || classid.isEmpty() || classid.equals(Store.str(e.getAsJsonObject(), "classid")))
                        all.add(e);
            }
            return page(all, intP(call, "page", 1), intP(call, "pagesize", 10));
        });
        ServicesHandlers.post(s, COMM + "notice/getnoticelist", call -> {
            String title = ServicesHandlers.p(call, "title");
            JsonArray all = new JsonArray();
            synchronized (call.store()) {
                for (JsonElement e : driver(call).getAsJsonArray("notices"))
                    if (title == null || title.isEmpty() || Store.str(e.getAsJsonObject(), "title").contains(title))
                        all.add(e);
            }
            return page(all, intP(call, "page", 1), intP(call, "pagesize", 10));
        });
        // the privacy policy page the settings open
        ServicesHandlers.post(s, MAIN + "h5/unencrypt/privacypolicy", call -> {
            JsonObject r = new JsonObject();
            synchronized (call.store()) {
                r.addProperty("url", Store.str(driver(call).getAsJsonObject("protocol"), "privacy"));
            }
            return r;
        });
        // what the main screen reports: the push token and the position
        ServicesHandlers.post(s, "push-service/app/devicetoken", call -> {
            synchronized (call.store()) {
                driver(call).getAsJsonObject("pushtokens").addProperty(
                        String.valueOf(ServicesHandlers.p(call, "tjid")), String.valueOf(ServicesHandlers.p(call, "devicetoken")));
            }
            return null;
        });
    }

    /** A NewsListBean page: list, pageNum, isFirstPage, isLastPage, nextPage. */
    static JsonObject page(JsonArray all, int page, int size) {
        if (page < 1) page = 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        boolean last = page * size >= all.size();
        JsonObject r = new JsonObject();
        r.addProperty("pageNum", page);
        r.addProperty("pageSize", size);
        r.addProperty("total", all.size());
        r.addProperty("isFirstPage", page == 1);
        r.addProperty("isLastPage", last);
        r.addProperty("hasNextPage", !last);
        r.addProperty("nextPage", last ? 0 : page + 1);
        r.add("list", list);
        return r;
    }
}
