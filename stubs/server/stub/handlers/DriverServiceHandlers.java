/*
 * Registers POST handlers through ServicesHandlers.post for the driver screens' REST calls, most
 * of which read or change the store's "driver" part (and, for the mine tab, the services, money
 * and oil parts) while holding the store's lock. Transports belong to the user whose tjid equals
 * their owner, and the lookup helpers throw ServicesHandlers.Refused when no owned transport or
 * bill matches. A transport in tab 1 (transtatus 1) goes in transit when confirmed, its bills then
 * advance by clock-in from 2 to 3 or 4 and then to 5 or 6, a receipt upload sets a bill to 7, and
 * once every bill is 7 the transport's transtatus becomes 9 (tab 3); refusal sets status 2, which
 * shows under tab 4. Lists are paged with 1-based page numbers, so page 2 of size 10 holds items
 * 10 to 19.
 */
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

    /** The tab a transport shows under: 1 to confirm, 2 in transit, 3 done (phase 9), 4 cancelled (status not 1). */
    static int tab(JsonObject t) {
        if (t.get("status").getAsInt() != 1) return 4;
        int phase = t.get("transtatus").getAsInt();
        return phase == 1 ? 1 : phase == 9 ? 3 : 2;
    }

    /** The shipping bill of this id in the transport. */
    static JsonObject bill(JsonObject t, String sid) {
        for (JsonElement b : t.getAsJsonArray("shipBillListdVOS"))
            if (sid != null && sid.equals(Store.str(b.getAsJsonObject(), "sid"))) return b.getAsJsonObject();
        throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "托运单不存在");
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
                            && (status == null || status.isEmpty() || status.equals(String.valueOf(tab(t)))))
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
                if (tab(t) != 1)
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该运单已不能拒绝");
                t.addProperty("status", 2);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/gettransportdetail", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                // the detail holds the bills under the name WaybillBean reads for the detail
                JsonObject r = transport(call, u, "tid", ServicesHandlers.p(call, "id")).deepCopy();
                r.add("shipBillListdDetailVOS", r.remove("shipBillListdVOS"));
                return r;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/oktransportdriver", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transport(call, u, "tid", ServicesHandlers.p(call, "id"));
                if (tab(t) != 1)
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该运单已确认");
                // signed: in transit, each bill waiting for its loading clock-in
                t.addProperty("transtatus", 2);
                t.addProperty("driversigntime", String.valueOf(call.store().now() * 1000));
                for (JsonElement b : t.getAsJsonArray("shipBillListdVOS")) b.getAsJsonObject().addProperty("transtatus", 2);
                return null;
            }
        });
        ServicesHandlers.post(s, MAIN + "transport/okshipbilldrivergood", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject t = transportOfBill(call, u, ServicesHandlers.p(call, "shipbillid"));
                // the clock-in's status is the bill's next phase: 3/4 loaded (off/at the place), 5/6 unloaded
                JsonObject b = bill(t, ServicesHandlers.p(call, "shipbillid"));
                int phase = b.get("transtatus").getAsInt(), to = intP(call, "status", 0);
                if (!(phase == 2 && (to == 3 || to == 4)) && !((phase == 3 || phase == 4) && (to == 5 || to == 6)))
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该托运单当前不能打卡");
                b.addProperty("transtatus", to);
                JsonObject clock = new JsonObject();
                for (String k : new String[]{"shippingnotenumber", "longitudedegree", "latitudedegree", "status", "urls", "reason"})
                    clock.addProperty(k, ServicesHandlers.p(call, k) == null ? "" : ServicesHandlers.p(call, k));
                clock.addProperty("time", call.store().now() * 1000);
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
                JsonObject b = bill(t, sorderno);
                if (b.get("transtatus").getAsInt() != 5 && b.get("transtatus").getAsInt() != 6)
                    throw new ServicesHandlers.Refused(ServicesHandlers.REFUSED, "该托运单尚未卸货");
                for (String url : urls.split(",")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("sorderno", sorderno);
                    r.addProperty("url", url);
                    driver(call).getAsJsonArray("receipts").add(r);
                }
                // the receipt ends the bill; the transport is done when every bill is
                b.addProperty("transtatus", 7);
                boolean done = true;
                for (JsonElement e : t.getAsJsonArray("shipBillListdVOS"))
                    done &= e.getAsJsonObject().get("transtatus").getAsInt() == 7;
                if (done) t.addProperty("transtatus", 9);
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
        // the mine tab: the driver's authentications (the services part's ID card, licence and head checks,
        // 2 passed), the change of the money account, the oil tickets and the grade of the appraisals received
        ServicesHandlers.post(s, BASE + "customer/auth/getmaindriver", call -> {
            JsonObject u = ServicesHandlers.me(call);
            synchronized (call.store()) {
                JsonObject a = DriverHandlers.auth(driver(call), u);
                JsonObject checks = ServicesHandlers.auth(call, Store.str(u, "tjid"));
                JsonObject r = new JsonObject();
                r.addProperty("tjid", Store.str(u, "tjid"));
                r.addProperty("mobile", Store.str(u, "mobile"));
                r.addProperty("name", Store.str(u, "name"));
                for (String k : new String[]{"realnamestatus", "driveauthstatus", "headauthstatus"}) r.add(k, checks.get(k));
                if (checks.has("head")) r.add("head", checks.getAsJsonObject("head").get("headphoto"));
                r.addProperty("relevancycar", Store.str(a, "platenumber").isEmpty() ? 0 : 1);
                r.addProperty("selbalance", MoneyHandlers.fmt(MoneyHandlers.balance(MoneyHandlers.account(call.store(), Store.str(u, "tjid")))));
                JsonObject oil = OilHandlers.findAccount(call.store(), Store.str(u, "tjid"));
                r.addProperty("oilbalance", String.format(java.util.Locale.ROOT, "%.2f",
                        oil == null ? 0 : OilHandlers.num(oil, "recharge") + OilHandlers.num(oil, "coupons")));
                double sum = 0;
                int num = 0;
                for (JsonElement e : call.store().list("services", "appraise"))
                    if (Store.str(u, "tjid").equals(Store.str(e.getAsJsonObject(), "totjid"))) {
                        sum += Double.parseDouble(Store.str(e.getAsJsonObject(), "evalgrade"));
                        num++;
                    }
                r.addProperty("grade", String.format(java.util.Locale.ROOT, "%.1f", num == 0 ? 0 : sum / num));
                r.addProperty("num", String.valueOf(num));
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
            return page(all, intP(call, "pagenum", 1), intP(call, "pagesize", 10));
        });
        ServicesHandlers.post(s, COMM + "notice/getnoticelist", call -> {
            String title = ServicesHandlers.p(call, "title");
            JsonArray all = new JsonArray();
            synchronized (call.store()) {
                for (JsonElement e : driver(call).getAsJsonArray("notices"))
                    if (title == null || title.isEmpty() || Store.str(e.getAsJsonObject(), "title").contains(title))
                        all.add(e);
            }
            return page(all, intP(call, "pagenum", 1), intP(call, "pagesize", 10));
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
