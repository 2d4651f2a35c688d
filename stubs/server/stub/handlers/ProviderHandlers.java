package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.ApiError;
import stub.Call;
import stub.Store;
import stub.StubServer;

/**
 * The provider part's old-API calls: publishing goods and cars and their records, the goods/car
 * searches (hall and circles), car types and parks, circles (groups, members, invites,
 * black/white lists), unions, messages and settings, agents. Everything is read from and written
 * to the store's "provider" part; published items live in provider.goods, where every search
 * (the drivers' too) finds them.
 */
public final class ProviderHandlers {
    private ProviderHandlers() {}

    static final String P = "provider";

    public static void register(StubServer s) {
        registerGoods(s);
        registerLookups(s);
        registerCircles(s);
        registerUnions(s);
        registerMessages(s);
        registerAgents(s);
    }

    // ---------------------------------------------------------------- helpers

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String s(JsonObject o, String k) {
        String v = Store.str(o, k);
        return v == null ? "" : v;
    }

    static String tjid(Call call) {
        return s(call.user(), "tjid");
    }

    static int num(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String p : v.replace("[", "").replace("]", "").replace("\"", "").split(","))
            if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject data(String key, JsonElement v) {
        JsonObject r = new JsonObject();
        r.add(key, v);
        return r;
    }

    static JsonObject info(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("info", msg);
        return r;
    }

    static String name(Store st, String tjid) {
        JsonObject u = st.user(tjid);
        return u == null ? "" : s(u, "name");
    }

    // ---------------------------------------------------------------- goods and cars

    /** The text a search row shows for a published item. */
    static String infotxt(JsonObject g) {
        StringBuilder b = new StringBuilder();
        b.append(s(g, "scity")).append("→").append(s(g, "ecity"));
        if ("car".equals(s(g, "infotype"))) {
            b.append(",").append(s(g, "ctype")).append(" ").append(s(g, "clength")).append("米车");
        } else {
            b.append(",有").append(s(g, "gweight")).append(s(g, "pername")).append(s(g, "gname"));
            if (!s(g, "ctype").isEmpty()) b.append(",求").append(s(g, "ctype"));
        }
        if (!s(g, "price").isEmpty()) b.append(",价格").append(s(g, "price")).append("元/").append(s(g, "pername2"));
        if (!s(g, "memo").isEmpty()) b.append(",").append(s(g, "memo"));
        return b.toString();
    }

    /** A stored item as the searches send it (GoodSourceInfo's fields). */
    static JsonObject row(JsonObject g) {
        JsonObject r = g.deepCopy();
        r.addProperty("iid", s(g, "id"));
        r.addProperty("newrid", s(g, "id"));
        r.addProperty("infotxt", infotxt(g));
        r.addProperty("gwunit", s(g, "pername"));
        r.addProperty("cartype", s(g, "ctype"));
        return r;
    }

    static boolean matches(JsonObject g, JsonObject q) {
        String infotype = Store.str(q, "infotype");
        if (infotype != null && !infotype.isEmpty() && !infotype.equals(s(g, "infotype"))) return false;
        if ("0".equals(s(g, "state"))) return false;
        if (!cityMatches(s(g, "scity"), Store.str(q, "scity"))) return false;
        if (!cityMatches(s(g, "ecity"), Store.str(q, "ecity"))) return false;
        String ctid = Store.str(q, "cartypeid");
        if (ctid != null && !ctid.isEmpty() && !ctid.equals("0") && !s(g, "cartypeid").isEmpty()
                && !split(s(g, "cartypeid")).contains(ctid)) return false;
        String kw = Store.str(q, "keywords");
        if (kw != null && !kw.trim().isEmpty()) {
            String txt = infotxt(g);
            for (String k : kw.trim().split("[\\s,]+"))
                if (!txt.contains(k)) return false;
        }
        return true;
    }

    /** A city filter (comma-separated names, "全国" for any) against an item's city. */
    static boolean cityMatches(String itemCity, String filter) {
        if (filter == null || filter.isEmpty() || filter.contains("全国") || itemCity.contains("全国")) return true;
        for (String f : split(filter))
            if (itemCity.contains(f) || f.contains(itemCity)) return true;
        return false;
    }

    /** The ids of every group the user owns or belongs to. */
    static Set<String> myGroupIds(Store st, String tjid) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : st.list(P, "groups")) {
            JsonObject g = e.getAsJsonObject();
            if (tjid.equals(s(g, "owner")) || members(g).contains(tjid)) ids.add(s(g, "id"));
        }
        return ids;
    }

    static List<String> members(JsonObject g) {
        List<String> out = new ArrayList<>();
        JsonArray a = g.getAsJsonArray("members");
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /**
     * An item is in the user's circles when it was published to one of the user's groups, by a
     * member of a group the user owns, or by the owner of a group the user belongs to.
     */
    static boolean inMyCircles(Store st, String me, Set<String> myGroups, JsonObject item) {
        for (String t : split(s(item, "tagids"))) if (myGroups.contains(t)) return true;
        String who = s(item, "tjid");
        if (who.equals(me)) return false;
        for (JsonElement e : st.list(P, "groups")) {
            JsonObject g = e.getAsJsonObject();
            if (me.equals(s(g, "owner")) && members(g).contains(who)) return true;
            if (who.equals(s(g, "owner")) && members(g).contains(me)) return true;
        }
        return false;
    }

    /** hyinfo.index.query / focus: newest first, paged below minid or above maxid. */
    static JsonObject search(Call call, boolean circlesOnly) {
        JsonObject q = call.data();
        Set<String> groups = circlesOnly ? myGroupIds(call.store(), tjid(call)) : null;
        int minid = num(Store.str(q, "minid"), 0);
        int maxid = num(Store.str(q, "maxid"), 0);
        int limit = 20;
        JsonArray out = new JsonArray();
        int total = 0;
        JsonArray goods = call.store().list(P, "goods");
        for (int i = goods.size() - 1; i >= 0; i--) {
            JsonObject g = goods.get(i).getAsJsonObject();
            if (!matches(g, q)) continue;
            if (circlesOnly && !inMyCircles(call.store(), tjid(call), groups, g)) continue;
            total++;
            int id = num(s(g, "id"), 0);
            if (minid > 0 && id >= minid) continue;
            if (maxid > 0 && id <= maxid) continue;
            if (out.size() < limit) out.add(row(g));
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", out.size());
        r.addProperty("total", total);
        r.add("info", out);
        return r;
    }

    static JsonObject publish(Call call, String infotype) {
        JsonObject d = call.data();
        String scity = Store.str(d, "scity");
        String ecity = Store.str(d, "ecity");
        if ((scity == null || scity.isEmpty()) && (ecity == null || ecity.isEmpty()))
            throw new ApiError(1, "请设置出发地或目的地");
        if ("goods".equals(infotype) && (Store.str(d, "cweight") == null || Store.str(d, "cweight").isEmpty()))
            throw new ApiError(1, "请输入需要发货重量");
        JsonObject u = call.user();
        JsonObject g = d.deepCopy();
        long id = call.store().nextId() + 1000;
        g.addProperty("id", String.valueOf(id));
        g.addProperty("infotype", infotype);
        g.addProperty("tjid", s(u, "tjid"));
        if (s(g, "uname").isEmpty()) g.addProperty("uname", s(u, "name"));
        if (s(g, "phone").isEmpty()) g.addProperty("phone", s(u, "mobile"));
        if ("goods".equals(infotype)) g.addProperty("gweight", s(d, "cweight"));
        g.addProperty("pubtime", time(call.store().now()));
        g.addProperty("pubtimes", 1);
        g.addProperty("state", "1");
        synchronized (call.store()) {
            call.store().list(P, "goods").add(g);
        }
        JsonObject r = new JsonObject();
        r.addProperty("infoid", String.valueOf(id));
        return r;
    }

    /** A stored item as a publish record (PublishRecordInfo's fields). */
    static JsonObject record(JsonObject g) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(g, "id"));
        r.addProperty("type", "car".equals(s(g, "infotype")) ? "2" : "1");
        r.addProperty("pubstatus", "0".equals(s(g, "state")) ? "0" : "1");
        r.addProperty("status", s(g, "state"));
        r.addProperty("content", infotxt(g));
        r.addProperty("pubtimes", s(g, "pubtimes"));
        r.addProperty("lastpubtime", s(g, "pubtime"));
        r.addProperty("successtime", s(g, "pubtime"));
        r.addProperty("createtime", s(g, "pubtime"));
        for (String k : new String[]{"uname", "phone", "scity", "ecity", "gname", "gweight", "memo", "price"})
            r.addProperty(k, s(g, k));
        r.addProperty("gwunit", s(g, "pername"));
        r.addProperty("punit", s(g, "pername2"));
        r.addProperty("cartype", s(g, "ctype"));
        r.addProperty("carttype", s(g, "ctype"));
        r.addProperty("carcount", s(g, "cnumber"));
        r.addProperty("carlen", s(g, "clength"));
        return r;
    }

    static void registerGoods(StubServer s) {
        // InfoPublishGoodFragment: publish a goods item to the chosen circles.
        s.old("hyinfo.index.goodssend", call -> publish(call, "goods"));
        // DriverPublishCarFragment (full edition's right tab): publish a car.
        s.old("hyinfo.index.carsend", call -> {
            String infoid = call.str("infoid");
            if (infoid != null && !infoid.isEmpty()) {
                // PublishRecordActivity: republish (state 2) or take down an earlier item.
                JsonObject g = find(call.store().list(P, "goods"), "id", infoid);
                if (g == null || !tjid(call).equals(s(g, "tjid"))) throw new ApiError(1, "信息不存在");
                g.addProperty("state", "1");
                g.addProperty("pubtimes", num(s(g, "pubtimes"), 0) + 1);
                g.addProperty("pubtime", time(call.store().now()));
                JsonObject r = new JsonObject();
                r.addProperty("infoid", infoid);
                return r;
            }
            return publish(call, "car");
        });
        // PublishRecordActivity / InfoPublishGoodRecordActivity: the user's own records, type 1
        // goods, 2 cars, newest first.
        s.old("hyinfo.index.history", call -> {
            String type = call.str("type");
            String infotype = "2".equals(type) ? "car" : "goods";
            int max = num(call.str("maxcount"), 20);
            String me = tjid(call);
            JsonArray his = new JsonArray();
            JsonArray goods = call.store().list(P, "goods");
            for (int i = goods.size() - 1; i >= 0 && his.size() < max; i--) {
                JsonObject g = goods.get(i).getAsJsonObject();
                if (me.equals(s(g, "tjid")) && infotype.equals(s(g, "infotype")) && !"1".equals(s(g, "deleted")))
                    his.add(record(g));
            }
            JsonObject r = new JsonObject();
            r.addProperty("count", his.size());
            r.add("his", his);
            return r;
        });
        // PublishRecordActivity: delete records (ids comma-separated).
        s.old("hyinfo.index.delhis", call -> {
            String me = tjid(call);
            for (String id : split(call.str("ids"))) {
                JsonObject g = find(call.store().list(P, "goods"), "id", id);
                if (g != null && me.equals(s(g, "tjid"))) {
                    g.addProperty("deleted", "1");
                    g.addProperty("state", "0");
                }
            }
            return null;
        });
        // UnitInfo: weight units, goods types and quick memos of the publish forms.
        s.old("hyinfo.index.getSendInfo", call -> call.store().part(P).getAsJsonObject("units").deepCopy());
        // GCItemArray: the hall search (goods or cars).
        s.old("hyinfo.index.query", call -> search(call, false));
        // GCircleItemArray / GRespItemArray: the search inside the user's circles.
        s.old("hyinfo.index.focus", call -> search(call, true));
    }

    // ---------------------------------------------------------------- car types, parks, version

    static JsonObject rows(JsonArray src, String keyField, String nameField, Call call) {
        String key = call.str("key");
        int count = num(call.str("count"), 30);
        String maxiid = call.str("maxiid") != null ? call.str("maxiid") : call.str("maxid");
        JsonArray rows = new JsonArray();
        boolean after = maxiid == null || maxiid.isEmpty();
        for (JsonElement e : src) {
            JsonObject o = e.getAsJsonObject();
            if (!after) {
                after = maxiid.equals(s(o, keyField));
                continue;
            }
            if (key != null && !key.isEmpty() && !s(o, nameField).contains(key)) continue;
            if (rows.size() < count) rows.add(o);
        }
        return data("rows", rows);
    }

    static void registerLookups(StubServer s) {
        // SelectCarTypeActivity / SelectCarTypeActivityNew: car types, filtered by key.
        s.old("system.index.cartype", call -> rows(call.store().list(P, "cartypes"), "id", "name", call));
        s.old("user.index.getcarttypenew", call -> rows(call.store().list(P, "cartypes"), "id", "name", call));
        // InfoYuanQuActivity: logistics parks.
        s.old("system.index.park", call -> rows(call.store().list(P, "parks"), "id", "name", call));
        // AppVersionActivity / MainActivity: the newest version.
        s.old("system.index.version", call -> call.store().part(P).getAsJsonObject("version").deepCopy());
        // InfoMoreOperationActivity: the disclaimer page.
        s.old("system.index.state", call -> {
            JsonObject r = new JsonObject();
            r.addProperty("url", s(call.store().part(P), "stateurl"));
            return r;
        });
        // AgentSearchActivity / DriverSearchActivity: users by tjid, mobile or name.
        s.old("user.index.searchbycondition", call -> searchUsers(call, null));
        s.old("user.index.searchdriverbycondition", call -> searchUsers(call, "3"));
        // RegisterDriverView / DriverRegisterActivity: register a new driver into groups.
        s.old("shipper.index.regdriver", call -> {
            String mobile = call.str("dmobile");
            String dname = call.str("dname");
            if (mobile == null || mobile.isEmpty() || dname == null || dname.isEmpty())
                throw new ApiError(1, "请输入司机姓名和手机号");
            if (call.store().user(mobile) != null) throw new ApiError(1, "该手机号已注册");
            JsonObject u = new JsonObject();
            String tjid = String.valueOf(20000 + call.store().nextId());
            u.addProperty("id", tjid);
            u.addProperty("tjid", tjid);
            u.addProperty("mobile", mobile);
            u.addProperty("password", mobile.substring(Math.max(0, mobile.length() - 6)));
            u.addProperty("apps", "3");
            u.addProperty("name", dname);
            u.addProperty("idcard", call.str("didcard"));
            synchronized (call.store()) {
                call.store().users().add(u);
            }
            for (String tag : split(call.str("tags"))) {
                JsonObject g = find(call.store().list(P, "groups"), "id", tag);
                if (g != null && tjid(call).equals(s(g, "owner"))) g.getAsJsonArray("members").add(tjid);
            }
            JsonObject r = new JsonObject();
            r.addProperty("tjid", tjid);
            r.addProperty("name", dname);
            return r;
        });
        // UserBaseInfo: one user's public card.
        s.old("user.index.getbytjid", call -> {
            JsonObject u = call.store().user(call.str("qtjid"));
            if (u == null) throw new ApiError(1, "用户不存在");
            JsonObject r = FoundationHandlers.profile(u);
            String apps = s(u, "apps");
            r.addProperty("isdriver", apps.contains("3") ? "1" : "0");
            r.addProperty("isshipper", apps.contains("2") ? "1" : "0");
            r.addProperty("isfullversion", apps.contains("4") ? "1" : "0");
            MoneyHandlers.serviceEnds(call.store(), s(u, "tjid"), r);
            // the user's one car (carinfo, as the login answers it and savecarinfo writes it), flat under UserBaseInfo's names
            JsonObject car = new JsonParser().parse(u.has("carinfo") ? s(u, "carinfo") : "{}").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : car.entrySet()) r.add(e.getKey(), e.getValue());
            for (String[] n : new String[][]{{"lengths", "carLength"}, {"carlicenseurl", "carlisencephoto"}, {"driverlicenseurl", "driverlisencephoto"}})
                if (car.has(n[0])) r.add(n[1], car.get(n[0]));
            return r;
        });
    }

    static JsonObject searchUsers(Call call, String apps) {
        String c = call.str("condition");
        if (c == null || c.trim().isEmpty()) throw new ApiError(1, "请输入搜索条件");
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().users()) {
            JsonObject u = e.getAsJsonObject();
            if (apps != null && !Arrays.asList(s(u, "apps").split(",")).contains(apps)) continue;
            if (s(u, "tjid").equals(c) || s(u, "mobile").contains(c) || s(u, "name").contains(c)) {
                JsonObject o = new JsonObject();
                o.addProperty("tjid", s(u, "tjid"));
                o.addProperty("name", s(u, "name"));
                o.addProperty("mobile", s(u, "mobile"));
                list.add(o);
            }
        }
        JsonObject r = data("list", list);
        if (list.size() == 0) r.addProperty("alertinfo", "没有找到该用户，可以为他注册");
        return r;
    }

    // ---------------------------------------------------------------- circles

    /** The user's groups of one type (gtype >= 100: that type with special groups too). */
    static List<JsonObject> groupsOf(Store st, String owner, int gtype) {
        List<JsonObject> out = new ArrayList<>();
        int t = gtype >= 100 ? gtype - 100 : gtype;
        for (JsonElement e : st.list(P, "groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!owner.equals(s(g, "owner"))) continue;
            if (t != 0 && num(s(g, "gtype"), 0) != t) continue;
            if (gtype < 100 && "1".equals(s(g, "isspecial"))) continue;
            out.add(g);
        }
        return out;
    }

    static JsonObject groupOut(Store st, JsonObject g) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "tagname", "isdefault", "gtype", "isspecial"}) r.addProperty(k, s(g, k));
        JsonArray mem = new JsonArray();
        for (String m : members(g)) {
            JsonObject o = new JsonObject();
            JsonObject u = st.user(m);
            o.addProperty("tjid", m);
            o.addProperty("name", u == null ? "" : s(u, "name"));
            o.addProperty("mobile", u == null ? "" : s(u, "mobile"));
            o.addProperty("lastlogin", "");
            o.addProperty("active", 1);
            mem.add(o);
        }
        r.add("groupmember", mem);
        r.addProperty("total", mem.size());
        r.addProperty("activenum", mem.size());
        r.addProperty("memberstatus", 1);
        return r;
    }

    static JsonObject ownedGroup(Call call, String tagid) {
        JsonObject g = find(call.store().list(P, "groups"), "id", tagid);
        if (g == null || !tjid(call).equals(s(g, "owner"))) throw new ApiError(1, "分组不存在");
        return g;
    }

    static void registerCircles(StubServer s) {
        // PartnerGroup.getGroups: the user's groups of a type with their members, special ones too (the app always
        // sends the plain type and drops special groups itself where it does not want them).
        s.old("group.index.groups", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : groupsOf(call.store(), tjid(call), num(call.str("gtype"), 0) + 100))
                out.add(groupOut(call.store(), g));
            return out;
        });
        // PartnerGroupNew: one group's members, paged (a MemberInfo array).
        s.old("group.index.member", call -> {
            JsonObject g = ownedGroup(call, call.str("groupid"));
            JsonArray mem = groupOut(call.store(), g).getAsJsonArray("groupmember");
            int start = num(call.str("start"), 0);
            int limit = num(call.str("limit"), 20);
            JsonArray page = new JsonArray();
            for (int i = start; i < mem.size() && page.size() < limit; i++) {
                JsonObject m = mem.get(i).getAsJsonObject();
                m.addProperty("gtype", s(g, "gtype"));
                page.add(m);
            }
            return page;
        });
        // PartnerGroupNew: the user's groups of a type (GroupInfoNew array, members fetched apart).
        s.old("group.index.taglist_new", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : groupsOf(call.store(), tjid(call), num(call.str("gtype"), 0) + 100)) {
                JsonObject o = groupOut(call.store(), g);
                o.remove("groupmember");
                out.add(o);
            }
            return out;
        });
        // CircleInviteUtil / GroupsArray: the user's group names of a type.
        s.old("group.index.taglist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : groupsOf(call.store(), tjid(call), num(call.str("gtype"), 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(g, "id"));
                o.addProperty("tagname", s(g, "tagname"));
                o.addProperty("gtype", num(s(g, "gtype"), 0));
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.addProperty("caninvite", list.size() > 0 ? 1 : 0);
            r.addProperty("alertmsg", list.size() > 0 ? "" : "请先创建分组");
            r.add("taglist", list);
            return r;
        });
        // CircleArray: every group the user may publish to.
        s.old("group.index.publishlist", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : groupsOf(call.store(), tjid(call), 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(g, "id"));
                o.addProperty("tagname", s(g, "tagname"));
                o.addProperty("tagtype", s(g, "gtype"));
                o.addProperty("memo", "");
                o.addProperty("count", String.valueOf(members(g).size()));
                out.add(o);
            }
            return out;
        });
        // The circle screens' "add group".
        s.old("group.index.addtag", call -> {
            String tagname = call.str("tagname");
            if (tagname == null || tagname.trim().isEmpty()) throw new ApiError(1, "请输入分组名称");
            for (JsonObject g : groupsOf(call.store(), tjid(call), num(call.str("gtype"), 0) + 100))
                if (tagname.equals(s(g, "tagname"))) throw new ApiError(1, "分组名称已存在");
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(call.store().nextId() + 500));
            g.addProperty("owner", tjid(call));
            g.addProperty("tagname", tagname);
            g.addProperty("gtype", call.str("gtype"));
            g.addProperty("isdefault", "0");
            g.addProperty("isspecial", "0");
            g.add("members", new JsonArray());
            synchronized (call.store()) {
                call.store().list(P, "groups").add(g);
            }
            return data("id", new JsonPrimitive(s(g, "id")));
        });
        s.old("group.index.deltag", call -> {
            JsonObject g = ownedGroup(call, call.str("tagid"));
            if ("1".equals(s(g, "isdefault"))) throw new ApiError(1, "默认分组不能删除");
            if (!members(g).isEmpty()) throw new ApiError(1, "分组内还有成员，不能删除");
            call.store().list(P, "groups").remove(g);
            return null;
        });
        s.old("group.index.move", call -> {
            JsonObject from = ownedGroup(call, call.str("fromtag"));
            JsonObject to = ownedGroup(call, call.str("totag"));
            for (String m : split(call.str("memberids"))) {
                from.getAsJsonArray("members").remove(new JsonPrimitive(m));
                if (!members(to).contains(m)) to.getAsJsonArray("members").add(m);
            }
            return null;
        });
        s.old("group.index.delfriend", call -> {
            JsonObject g = ownedGroup(call, call.str("tagid"));
            for (String m : split(call.str("tjids"))) g.getAsJsonArray("members").remove(new JsonPrimitive(m));
            return null;
        });
        // CircleInviteUtil's invite screens: invite a user into groups.
        s.old("group.index.invite", call -> {
            String to = call.str("totjid") != null ? call.str("totjid") : call.str("tjid");
            if (to == null || call.store().user(to) == null) throw new ApiError(1, "用户不存在");
            JsonObject inv = new JsonObject();
            inv.addProperty("id", String.valueOf(call.store().nextId() + 700));
            inv.addProperty("tjid", tjid(call));
            inv.addProperty("uname", s(call.user(), "name"));
            inv.addProperty("totjid", to);
            inv.addProperty("touname", name(call.store(), to));
            inv.addProperty("linktype", call.str("gtype"));
            inv.addProperty("tagids", call.str("tagids") != null ? call.str("tagids") : call.str("tags"));
            inv.addProperty("info", call.str("info"));
            inv.addProperty("linktime", time(call.store().now()));
            inv.addProperty("resstatus", "0");
            inv.addProperty("status", "0");
            synchronized (call.store()) {
                call.store().list(P, "invites").add(inv);
            }
            return info("邀请已发送");
        });
        // MineInvite: invites the user sent or received of one link type; one received is of the sender's side's type
        // (a driver's car teams, 2, are a provider's garage, 1, seen from the other side).
        s.old("group.index.myinvites", call -> {
            String me = tjid(call);
            String linktype = call.str("linktype");
            String received = "1".equals(linktype) ? "2" : "2".equals(linktype) ? "1" : linktype;
            JsonArray out = new JsonArray();
            for (JsonElement e : call.store().list(P, "invites")) {
                JsonObject i = e.getAsJsonObject();
                if ((me.equals(s(i, "tjid")) || me.equals(s(i, "totjid"))) && (linktype == null || linktype.isEmpty()
                        || (me.equals(s(i, "totjid")) ? received : linktype).equals(s(i, "linktype"))))
                    out.add(i);
            }
            return out;
        });
        // Answer an invite as the app sends it: resstatus 2 accepts (the user joins the inviter's groups, and the
        // inviter the user's groups named in tagids), 1 refuses; the invite is then handled (status 1).
        s.old("group.index.resinvite", call -> {
            JsonObject inv = find(call.store().list(P, "invites"), "id", call.str("linkid"));
            if (inv == null || !tjid(call).equals(s(inv, "totjid"))) throw new ApiError(1, "邀请不存在");
            String res = call.str("resstatus");
            inv.addProperty("resstatus", res);
            inv.addProperty("status", "1");
            inv.addProperty("restime", time(call.store().now()));
            if ("2".equals(res)) {
                for (String tag : split(s(inv, "tagids"))) {
                    JsonObject g = find(call.store().list(P, "groups"), "id", tag);
                    if (g != null && !members(g).contains(tjid(call))) g.getAsJsonArray("members").add(tjid(call));
                }
                for (String tag : split(call.str("tagids"))) {
                    JsonObject g = find(call.store().list(P, "groups"), "id", tag);
                    if (g != null && tjid(call).equals(s(g, "owner")) && !members(g).contains(s(inv, "tjid")))
                        g.getAsJsonArray("members").add(s(inv, "tjid"));
                }
            }
            return null;
        });
        // ShareUtils: the text of an invite to share.
        s.old("group.index.getpush", call -> {
            JsonObject r = new JsonObject();
            r.addProperty("pushmsg", s(call.user(), "name") + "邀请您(" + call.str("totjid") + ")加入我的圈子");
            return r;
        });
        // BlackWhiteGroup: the user's black/white lists of a type.
        s.old("wblist.index.groups", call -> {
            String me = tjid(call);
            JsonArray out = new JsonArray();
            for (JsonElement e : call.store().list(P, "bwlists")) {
                JsonObject l = e.getAsJsonObject();
                if (!me.equals(s(l, "owner"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s(l, "id"));
                o.addProperty("listname", s(l, "listname"));
                o.addProperty("tjid", me);
                o.addProperty("listtype", s(l, "listtype"));
                JsonArray users = new JsonArray();
                for (String m : members(l)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("tjid", m);
                    u.addProperty("name", name(call.store(), m));
                    users.add(u);
                }
                o.add("users", users);
                out.add(o);
            }
            return out;
        });
        s.old("wblist.index.dellist", call -> {
            JsonObject l = bwList(call, false);
            if (l == null) throw new ApiError(1, "名单不存在");
            for (String m : split(call.str("tjids"))) l.getAsJsonArray("members").remove(new JsonPrimitive(m));
            return null;
        });
        // BlackWhiteAddDriverActivity's search: drivers for a list of type 1 (司机), information users for the others.
        s.old("group.index.dispatchers", call -> {
            String key = call.str("key") == null ? "" : call.str("key").trim();
            List<String> kinds = "1".equals(call.str("gtype")) ? Arrays.asList("3") : Arrays.asList("2", "4");
            JsonArray out = new JsonArray();
            for (JsonElement e : call.store().users()) {
                JsonObject u = e.getAsJsonObject();
                if (s(u, "tjid").equals(tjid(call))) continue;
                if (Arrays.stream(s(u, "apps").split(",")).noneMatch(kinds::contains)) continue;
                if (!key.isEmpty() && !s(u, "tjid").equals(key) && !s(u, "mobile").contains(key) && !s(u, "name").contains(key)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"tjid", "name", "mobile"}) o.addProperty(k, s(u, k));
                out.add(o);
            }
            return out;
        });
    }

    /**
     * The list a black/white list call means: the one named by wbid, else (BlackListActivity sends only gtype) the
     * user's first list, the one wblist.index.groups lists first and its screen shows; with create, a new black list
     * when the user has none.
     */
    static JsonObject bwList(Call call, boolean create) {
        String wbid = call.str("wbid");
        for (JsonElement e : call.store().list(P, "bwlists")) {
            JsonObject l = e.getAsJsonObject();
            if (!tjid(call).equals(s(l, "owner"))) continue;
            if (wbid == null || wbid.isEmpty() || wbid.equals(s(l, "id"))) return l;
        }
        if (!create || wbid != null && !wbid.isEmpty()) return null;
        JsonObject l = new JsonObject();
        l.addProperty("id", String.valueOf(call.store().nextId() + 400));
        l.addProperty("owner", tjid(call));
        l.addProperty("listname", "黑名单");
        l.addProperty("listtype", "1");
        l.addProperty("gtype", call.str("gtype"));
        l.add("members", new JsonArray());
        call.store().list(P, "bwlists").add(l);
        return l;
    }

    // ---------------------------------------------------------------- unions

    static JsonObject union(Call call, String unionid) {
        JsonObject u = find(call.store().list(P, "unions"), "unionid", unionid);
        if (u == null) throw new ApiError(1, "联盟不存在");
        return u;
    }

    /** 1 formal member, 2 applied, 3 not in. */
    static int memberstatus(JsonObject union, String tjid) {
        JsonArray mem = union.getAsJsonArray("members");
        if (mem != null) for (JsonElement e : mem) {
            JsonObject m = e.getAsJsonObject();
            if (tjid.equals(s(m, "tjid"))) return "1".equals(s(m, "isformal")) ? 1 : 2;
        }
        return 3;
    }

    static JsonObject memberOf(JsonObject union, String tjid) {
        JsonArray mem = union.getAsJsonArray("members");
        if (mem != null) for (JsonElement e : mem)
            if (tjid.equals(s(e.getAsJsonObject(), "tjid"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject special(JsonObject u, String tjid) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"unionid", "unionname", "unionintroduce", "logInfos", "regulations", "regtime", "regprocess"})
            r.addProperty(k, s(u, k));
        int st = memberstatus(u, tjid);
        r.addProperty("isjoin", st == 1 ? "2" : st == 2 ? "1" : "0");
        r.addProperty("type", s(u, "uniontype"));
        r.addProperty("isdocking", "0");
        r.addProperty("sourcelimit", 10);
        return r;
    }

    static JsonArray items(JsonObject union, String key, int start) {
        JsonArray src = union.getAsJsonArray(key);
        JsonArray out = new JsonArray();
        if (src != null) for (int i = Math.max(0, start); i < src.size(); i++) out.add(src.get(i));
        return out;
    }

    static void registerUnions(StubServer s) {
        // SpecialUnionActivity / UnionJoinFragment: the unions with the user's status.
        s.old("union.index.newunionlist", call -> {
            String me = tjid(call);
            String listtype = call.str("listtype");
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list(P, "unions")) {
                JsonObject u = e.getAsJsonObject();
                if (listtype != null && !listtype.isEmpty() && !"0".equals(listtype) && !listtype.equals(s(u, "listtype")))
                    continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"unionid", "unionname", "unionintroduce", "logInfos", "voteurl"})
                    o.addProperty(k, s(u, k));
                o.addProperty("uniontype", num(s(u, "uniontype"), 0));
                o.addProperty("memberstatus", memberstatus(u, me));
                list.add(o);
            }
            JsonObject r = data("unioninfolist", list);
            r.addProperty("count", list.size());
            return r;
        });
        s.old("union.index.unionlist", call -> {
            String me = tjid(call);
            boolean mine = "1".equals(call.str("ismine"));
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list(P, "unions")) {
                JsonObject u = e.getAsJsonObject();
                if (mine && memberstatus(u, me) == 3) continue;
                list.add(special(u, me));
            }
            JsonObject r = data("specialUnions", list);
            r.addProperty("count", list.size());
            return r;
        });
        s.old("union.index.unioninfo", call -> special(union(call, call.str("unionid")), tjid(call)));
        s.old("union.index.myunion", call -> {
            JsonObject u = call.user();
            JsonObject r = new JsonObject();
            for (String k : new String[]{"tjid", "name", "city", "mobile"}) r.addProperty(k, s(u, k));
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().list(P, "unions"))
                if (memberstatus(e.getAsJsonObject(), tjid(call)) != 3) list.add(special(e.getAsJsonObject(), tjid(call)));
            r.add("specialUnions", list);
            return r;
        });
        // UnionMembersFragment / UnionBusinessFragment: formal members, or their business list.
        s.old("union.index.memberlist", call -> memberList(call));
        s.old("union.index.memberbusinesslist", call -> memberList(call));
        s.old("union.index.memberinfo", call -> {
            JsonObject u = union(call, call.str("unionid"));
            String who = call.str("membertjid") == null || call.str("membertjid").isEmpty() ? tjid(call) : call.str("membertjid");
            JsonObject m = memberOf(u, who);
            if (m == null) throw new ApiError(1, "您还不是联盟成员");
            JsonObject r = new JsonObject();
            r.addProperty("introduce", s(m, "introduce"));
            r.addProperty("majorbusiness", s(m, "majorbusiness"));
            r.addProperty("route", s(m, "route"));
            r.addProperty("parternerroute", s(m, "parternerroute"));
            r.addProperty("introducelimit", 200);
            r.addProperty("majorlimit", 100);
            return r;
        });
        s.old("union.index.editmyunion", call -> {
            JsonObject m = memberOf(union(call, call.str("unionid")), tjid(call));
            if (m == null) throw new ApiError(1, "您还不是联盟成员");
            m.addProperty("introduce", call.str("introduce"));
            m.addProperty("majorbusiness", call.str("majorbusiness"));
            return info("修改成功");
        });
        s.old("union.index.quitunion", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject m = memberOf(u, tjid(call));
            if (m == null) throw new ApiError(1, "您还不是联盟成员");
            u.getAsJsonArray("members").remove(m);
            return info("已退出联盟");
        });
        // AddUnionToCircle (加调度圈): the union's formal members become a special dispatch group of
        // the user's; its id is the union's, which UnionMemberListActivity asks the members of.
        s.old("union.index.addSpecialUnion", call -> {
            JsonObject u = union(call, call.str("unionid"));
            String me = tjid(call);
            JsonObject g = null;
            for (JsonObject x : groupsOf(call.store(), me, 103))
                if (s(u, "unionid").equals(s(x, "unionid"))) g = x;
            if (g == null) {
                g = new JsonObject();
                g.addProperty("id", s(u, "unionid"));
                g.addProperty("owner", me);
                g.addProperty("tagname", s(u, "unionname"));
                g.addProperty("gtype", "3");
                g.addProperty("isdefault", "0");
                g.addProperty("isspecial", "1");
                g.addProperty("unionid", s(u, "unionid"));
                g.add("members", new JsonArray());
                synchronized (call.store()) {
                    call.store().list(P, "groups").add(g);
                }
            }
            for (JsonElement e : items(u, "members", 0)) {
                JsonObject m = e.getAsJsonObject();
                if ("1".equals(s(m, "isformal")) && !me.equals(s(m, "tjid")) && !members(g).contains(s(m, "tjid")))
                    g.getAsJsonArray("members").add(s(m, "tjid"));
            }
            return info("已加入调度圈");
        });
        // UnionApplyActivity: the region to start from and how many lines may be chosen.
        s.old("union.index.applyinit", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject r = new JsonObject();
            r.add("privinceList", regions(call.store(), "0"));
            r.addProperty("routeCountCanBeSelect", s(u, "maxcount"));
            return r;
        });
        s.old("union.index.applyselectstartcities", call -> {
            JsonObject r = data("nextCityList", regions(call.store(), call.str("cityid")));
            r.addProperty("hasCurrentLevel", true);
            r.addProperty("canChoose", true);
            return r;
        });
        s.old("union.index.applyselectendcity", call -> {
            JsonArray next = regions(call.store(), call.str("selectedcityid"));
            JsonObject r = data("nextCityList", next);
            r.addProperty("hasNextLevel", next.size() > 0);
            r.addProperty("canChoose", true);
            return r;
        });
        // The apply form's init data and its pickers.
        s.old("union.info.initinfo", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject m = memberOf(u, tjid(call));
            JsonObject r = new JsonObject();
            r.addProperty("tjid", tjid(call));
            r.addProperty("introduce", m == null ? "" : s(m, "introduce"));
            r.addProperty("photourl", m == null ? "" : s(m, "photourl"));
            r.addProperty("maxcount", num(s(u, "maxcount"), 3));
            for (String[] k : new String[][]{{"routelist", "routes", "routeinfos"}, {"cartlist", "cartypes", "cartinfos"},
                    {"distlist", "dists", "distinfos"}, {"goodstypelist", "gtypes", "goodstypeinfos"}}) {
                JsonArray chosen = new JsonArray();
                if (m != null) for (String id : split(s(m, k[2]))) {
                    JsonObject it = find(u.getAsJsonArray(k[1]), "id", id);
                    if (it != null) chosen.add(it);
                }
                r.add(k[0], chosen);
            }
            r.add("invites", new JsonArray());
            return r;
        });
        s.old("union.apply.routelist", call -> {
            JsonObject u = union(call, call.str("unionid"));
            String city = call.str("cityid");
            JsonArray routes = new JsonArray();
            int start = num(call.str("start"), 0);
            JsonArray all = items(u, "routes", 0);
            int count = 0;
            for (JsonElement e : all) {
                JsonObject r = e.getAsJsonObject();
                if (city != null && !city.isEmpty() && !city.equals(s(r, "startcityid"))) continue;
                if (count++ >= start) routes.add(r);
            }
            JsonObject r = data("routes", routes);
            r.addProperty("count", count);
            r.addProperty("maxselectcount", num(s(u, "maxcount"), 3));
            return r;
        });
        s.old("union.carttype.index", call -> pick(call, "cartypes", "types"));
        s.old("union.dist.index", call -> pick(call, "dists", "dists"));
        s.old("union.gtypes.index", call -> pick(call, "gtypes", "types"));
        // ApplyJoinUionApi: apply to join with the chosen lines, car types, districts, goods.
        s.old("union.index.joinSpecialPrepare", call -> {
            JsonObject u = union(call, call.str("unionid"));
            String routes = call.str("routeinfos");
            if (split(routes).isEmpty() && split(call.str("cartinfos")).isEmpty() && split(call.str("distinfos")).isEmpty()
                    && split(call.str("goodstypeinfos")).isEmpty())
                throw new ApiError(1, "请您至少选择1项优势");
            JsonObject m = memberOf(u, tjid(call));
            if (m == null) {
                m = new JsonObject();
                m.addProperty("tjid", tjid(call));
                m.addProperty("isformal", "0");
                u.getAsJsonArray("members").add(m);
            }
            for (String k : new String[]{"introduce", "routeinfos", "cartinfos", "photourl", "distinfos", "goodstypeinfos", "invites"})
                m.addProperty(k, s(call.data(), k));
            StringBuilder route = new StringBuilder();
            for (String id : split(routes)) {
                JsonObject r = find(u.getAsJsonArray("routes"), "id", id);
                if (r != null) route.append(route.length() == 0 ? "" : "|").append(s(r, "startcityname")).append("-->").append(s(r, "enddistrictname"));
            }
            m.addProperty("route", route.toString());
            return info("报名成功，请等待审核");
        });
        s.old("union.index.querymemberList", call -> {
            String q = call.str("querystring");
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store().users()) {
                JsonObject us = e.getAsJsonObject();
                if (q != null && !q.isEmpty() && (s(us, "tjid").equals(q) || s(us, "name").contains(q) || s(us, "mobile").contains(q))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tjid", s(us, "tjid"));
                    o.addProperty("name", s(us, "name"));
                    o.addProperty("mobile", s(us, "mobile"));
                    list.add(o);
                }
            }
            return data("members", list);
        });
        // UnionApplyMembersFragment: applicants grouped by source, and one source's members.
        s.old("union.info.sourcelist", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonArray srcs = new JsonArray();
            int n = 0;
            for (JsonElement e : items(u, "members", 0)) if (!"1".equals(s(e.getAsJsonObject(), "isformal"))) n++;
            JsonObject src = new JsonObject();
            src.addProperty("sourceid", "1");
            src.addProperty("count", n);
            src.addProperty("sourcename", "报名成员");
            src.addProperty("detailinfo", "共" + n + "人报名");
            srcs.add(src);
            JsonObject r = data("sourcelist", srcs);
            r.addProperty("total", srcs.size());
            return r;
        });
        s.old("union.info.member", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : items(u, "members", 0)) {
                JsonObject m = e.getAsJsonObject();
                if ("1".equals(s(m, "isformal"))) continue;
                list.add(memberCard(call.store(), m));
            }
            return data("memberlist", list);
        });
        // Lines and partners.
        s.old("union.routes.routeparterners", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject me = memberOf(u, tjid(call));
            JsonArray out = new JsonArray();
            if (me != null) for (String id : split(s(me, "routeinfos"))) {
                JsonObject r = find(u.getAsJsonArray("routes"), "id", id);
                if (r == null) continue;
                JsonObject o = r.deepCopy();
                JsonArray ps = new JsonArray();
                JsonArray parts = u.getAsJsonArray("parterners");
                if (parts != null) for (JsonElement e : parts) {
                    JsonObject p = e.getAsJsonObject();
                    if (!id.equals(s(p, "routeid")) || !tjid(call).equals(s(p, "owner"))) continue;
                    JsonObject us = call.store().user(s(p, "tjid"));
                    JsonObject po = new JsonObject();
                    po.addProperty("name", us == null ? "" : s(us, "name"));
                    po.addProperty("company", "");
                    po.addProperty("address", us == null ? "" : s(us, "city"));
                    po.addProperty("mobile", us == null ? "" : s(us, "mobile"));
                    po.addProperty("tjid", num(s(p, "tjid"), 0));
                    po.addProperty("isparterner", 1);
                    ps.add(po);
                }
                o.add("parterners", ps);
                out.add(o);
            }
            JsonObject r = data("routesparterners", out);
            r.addProperty("inviteinfo", s(call.user(), "name") + "邀请您成为线路合伙人");
            return r;
        });
        s.old("union.routes.addparternerinit", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject me = memberOf(u, tjid(call));
            JsonArray routes = new JsonArray();
            if (me != null) for (String id : split(s(me, "routeinfos"))) {
                JsonObject r = find(u.getAsJsonArray("routes"), "id", id);
                if (r != null) routes.add(r);
            }
            JsonObject r = data("routes", routes);
            r.addProperty("routecount", routes.size());
            r.addProperty("inviteinfo", s(call.user(), "name") + "邀请您成为线路合伙人");
            return r;
        });
        s.old("union.routes.addparterner", call -> {
            JsonObject u = union(call, call.str("unionid"));
            String who = call.str("invitetjid");
            if (who == null || call.store().user(who) == null) throw new ApiError(1, "被邀请的用户不存在");
            List<String> ids = split(call.str("routeids"));
            if (ids.isEmpty()) throw new ApiError(1, "请选择线路");
            if (!u.has("parterners")) u.add("parterners", new JsonArray());
            for (String id : ids) {
                JsonObject p = new JsonObject();
                p.addProperty("routeid", id);
                p.addProperty("owner", tjid(call));
                p.addProperty("tjid", who);
                u.getAsJsonArray("parterners").add(p);
            }
            return info("添加合伙人成功");
        });
        s.old("union.routes.deleteparterner", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonArray parts = u.getAsJsonArray("parterners");
            JsonObject hit = null;
            if (parts != null) for (JsonElement e : parts) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "routeid").equals(call.str("routeid")) && s(p, "tjid").equals(call.str("deletetjid"))
                        && tjid(call).equals(s(p, "owner"))) hit = p;
            }
            if (hit == null) throw new ApiError(1, "合伙人不存在");
            parts.remove(hit);
            return info("删除合伙人成功");
        });
        s.old("union.quit.personalrouteinfo", call -> {
            JsonObject u = union(call, call.str("unionid"));
            JsonObject me = memberOf(u, tjid(call));
            JsonArray routes = new JsonArray();
            if (me != null) for (String id : split(s(me, "routeinfos"))) {
                JsonObject r = find(u.getAsJsonArray("routes"), "id", id);
                if (r != null) routes.add(r);
            }
            return data("routes", routes);
        });
        s.old("union.quit.quitroute", call -> {
            JsonObject me = memberOf(union(call, call.str("unionid")), tjid(call));
            if (me == null) throw new ApiError(1, "您还不是联盟成员");
            List<String> keep = split(s(me, "routeinfos"));
            keep.removeAll(split(call.str("routeids")));
            me.addProperty("routeinfos", String.join(",", keep));
            return info("已退出线路");
        });
    }

    static JsonObject memberCard(Store st, JsonObject m) {
        JsonObject us = st.user(s(m, "tjid"));
        JsonObject o = new JsonObject();
        o.addProperty("tjid", s(m, "tjid"));
        o.addProperty("name", us == null ? "" : s(us, "name"));
        o.addProperty("company", us == null ? "" : s(us, "name"));
        o.addProperty("mobile", us == null ? "" : s(us, "mobile"));
        o.addProperty("phone", us == null ? "" : s(us, "mobile"));
        o.addProperty("address", us == null ? "" : s(us, "city"));
        o.addProperty("introduce", s(m, "introduce"));
        o.addProperty("photourl", s(m, "photourl"));
        return o;
    }

    static JsonObject memberList(Call call) {
        JsonObject u = union(call, call.str("unionid"));
        boolean formalOnly = "1".equals(call.str("type"));
        int next = num(call.str("next"), 0);
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement e : items(u, "members", 0)) {
            JsonObject m = e.getAsJsonObject();
            if (formalOnly && !"1".equals(s(m, "isformal"))) continue;
            if (count++ < next) continue;
            JsonObject o = memberCard(call.store(), m);
            o.addProperty("isformal", s(m, "isformal"));
            o.addProperty("route", s(m, "route"));
            o.addProperty("isvalid", "1");
            list.add(o);
        }
        JsonObject r = data("members", list);
        r.addProperty("count", count);
        return r;
    }

    static JsonObject pick(Call call, String key, String outKey) {
        JsonObject u = union(call, call.str("unionid"));
        JsonArray all = items(u, key, 0);
        JsonObject r = data(outKey, items(u, key, num(call.str("start"), 0)));
        r.addProperty("count", all.size());
        r.addProperty("maxselectcount", num(s(u, "maxcount"), 3));
        return r;
    }

    /** The regions below a parent id, from provider.regions ({id, cityname, parentid}). */
    static JsonArray regions(Store st, String parent) {
        JsonArray out = new JsonArray();
        String p = parent == null || parent.isEmpty() ? "0" : parent;
        for (JsonElement e : st.list(P, "regions"))
            if (p.equals(s(e.getAsJsonObject(), "parentid"))) out.add(e);
        return out;
    }

    // ---------------------------------------------------------------- messages and settings

    static JsonObject settings(Call call, String key) {
        JsonObject all = call.store().part(P).getAsJsonObject(key);
        if (all == null) {
            all = new JsonObject();
            call.store().part(P).add(key, all);
        }
        JsonObject mine = all.getAsJsonObject(tjid(call));
        if (mine == null) {
            JsonObject def = all.getAsJsonObject("default");
            mine = def == null ? new JsonObject() : def.deepCopy();
            all.add(tjid(call), mine);
        }
        return mine;
    }

    static void registerMessages(StubServer s) {
        // MessageListActivity / InfoMoreOperationActivity: the user's messages, newest first.
        s.old("system.infocenter.infoget", call -> {
            String me = tjid(call);
            JsonArray out = new JsonArray();
            int unread = 0;
            JsonArray msgs = call.store().list(P, "messages");
            for (int i = msgs.size() - 1; i >= 0; i--) {
                JsonObject m = msgs.get(i).getAsJsonObject();
                String to = s(m, "tjid");
                if (!to.isEmpty() && !to.equals(me)) continue;
                if ("1".equals(s(m, "deleted_" + me))) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("readflag", "1".equals(s(m, "read_" + me)) ? "1" : s(m, "readflag"));
                if (!"1".equals(s(o, "readflag"))) unread++;
                out.add(o);
            }
            JsonObject r = data("info", out);
            r.addProperty("count", out.size());
            r.addProperty("unread", unread);
            return r;
        });
        // Mark read.
        s.old("system.infocenter.infopost", call -> {
            JsonObject m = find(call.store().list(P, "messages"), "id", call.str("msgid"));
            if (m == null) throw new ApiError(1, "消息不存在");
            m.addProperty("read_" + tjid(call), "1");
            return null;
        });
        s.old("system.infocenter.infodelete", call -> {
            List<String> ids = split(call.str("id"));
            if (call.str("msgid") != null) ids.add(call.str("msgid"));
            for (String id : ids) {
                JsonObject m = find(call.store().list(P, "messages"), "id", id);
                if (m != null) m.addProperty("deleted_" + tjid(call), "1");
            }
            return null;
        });
        // MessageAnnouncement: one announcement.
        s.old("system.infocenter.noticemsg", call -> {
            JsonObject m = find(call.store().list(P, "messages"), "id", call.str("msgid"));
            if (m == null) throw new ApiError(1, "公告不存在");
            JsonObject r = new JsonObject();
            r.addProperty("title", s(m, "title"));
            r.addProperty("content", s(m, "content").isEmpty() ? s(m, "notice") : s(m, "content"));
            return r;
        });
        // MessageSettingActivity: which message kinds are pushed.
        s.old("system.infocenter.settingsget", call -> settings(call, "msgsettings").deepCopy());
        s.old("system.infocenter.settingspost", call -> {
            JsonObject mine = settings(call, "msgsettings");
            for (java.util.Map.Entry<String, JsonElement> e : call.data().entrySet()) mine.add(e.getKey(), e.getValue());
            return null;
        });
        // NoticeSettingsActivity: quiet hours and circle-invite popup/voice.
        s.old("group.index.querynoticesettings", call -> settings(call, "noticesettings").deepCopy());
        s.old("group.index.checknoticesettings", call -> settings(call, "noticesettings").deepCopy());
        s.old("group.index.savenoticesettings", call -> {
            String st = call.str("starttime");
            String et = call.str("endtime");
            if (st == null || et == null) throw new ApiError(1, "请选择时间段");
            JsonObject mine = settings(call, "noticesettings");
            mine.addProperty("starttime", st);
            mine.addProperty("endtime", et);
            mine.addProperty("addcirclepopup", num(call.str("addcirclepopup"), 0));
            mine.addProperty("addcirclevoice", num(call.str("addcirclevoice"), 0));
            return new JsonPrimitive("保存成功");
        });
        // VoiceSettingsActivity: the ring the user hears.
        s.old("system.index.savering", call -> {
            call.user().addProperty("ringid", num(call.str("ringid"), 0));
            return null;
        });
        // ModifyPasswordActivity's user.index.updatepwd is answered by MoneyHandlers (both password types).
    }

    // ---------------------------------------------------------------- agents

    static void registerAgents(StubServer s) {
        // AgentAccountManagementDetailActivity: one account record.
        s.old("tb.acclist.getinfo", call -> {
            JsonObject rec = find(call.store().list(P, "accountrecords"), "alid", call.str("tradeid"));
            if (rec == null || !tjid(call).equals(s(rec, "tjid"))) throw new ApiError(1, "记录不存在");
            return rec.deepCopy();
        });
        // UnlockForUser: an agent unlocks a user's account.
        s.old("agent.user.unlock", call -> {
            JsonObject u = call.store().user(call.str("tjid"));
            if (u == null) throw new ApiError(1, "用户不存在");
            u.addProperty("locked", "0");
            return info("解锁成功");
        });
    }
}
