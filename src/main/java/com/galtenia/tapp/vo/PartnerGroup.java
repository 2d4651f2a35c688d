/*
 * Models a partner group with its member list and loads the groups of one partner type from the
 * server. getGroups calls group.index.groups and builds one PartnerGroup per array entry;
 * loadFromServerMapData in turn builds PartnerDetail members from groupmember. The result list
 * goes to the caller, the non-special groups go to a cache, and the type is recorded in a
 * process-wide map. fetchDataGroup reads that cache only for recorded types, so it returns null
 * until getGroups has succeeded for the type.
 */
package com.galtenia.tapp.vo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.galtenia.tapp.App;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartnerGroup extends BaseBean {

    public static final int REQUEST_INVITE_DETAIL = 1;
    public static final int REQUEST_ADD_UNION_TO_DISPATCH = 2;
    public static final int GTYPE_CHEKU = 1;
    public static final int GTYPE_HUOCHANG = 2;
    public static final int GTYPE_DIAODU = 3;
    public static final int GTYPE_HUODAI = 4;
    public static final int GTYPE_PROVIDER = 5;
    /**
     * Added to a type code to make getGroups also return special groups; the offset is removed
     * before the request and before caching.
     */
    public static final int GTYPE_BASE = 100;
    public static final String HEAD_SAVE = "SAVE_PARTNER_GROUP";

    public static final Creator<PartnerGroup> CREATOR = new Creator<PartnerGroup>() {
        @Override
        public PartnerGroup createFromParcel(Parcel in) {
            return new PartnerGroup(in);
        }

        @Override
        public PartnerGroup[] newArray(int size) {
            return new PartnerGroup[size];
        }
    };
    /**
     * Holds the types whose groups getGroups has cached in this process, keyed by the type with
     * GTYPE_BASE removed. It is static and entries are only ever added, so it lasts as long as the
     * class.
     */
    private static Map<Integer, Boolean> m_types = new HashMap<>();

    private String gtype = "";//车队,货场,调度,货代,物流商

    //分组信息 字段
    public String tagname;

    public String id = "";

    public String isdefault; //是否默认分组

    public String isspecial;//特殊分组

    public int memberstatus;//成员状态

    //分组成员信息 字段
    public ArrayList<Parcelable> dataList = new ArrayList<>();

    public int activenum; //在线人数

    public int total;//总成员数

    public PartnerGroup() {
    }

    private PartnerGroup(Parcel in) {
        id = in.readString();
        tagname = in.readString();
        isdefault = in.readString();
        isspecial = in.readString();
        gtype = in.readString();
        memberstatus = in.readInt();
        // readList appends to the empty dataList created by the field initializer; the class
        // loader lets the Parcel find the classes of the Parcelable elements.
        in.readList(dataList, getClass().getClassLoader());
        activenum = in.readInt();
        total = in.readInt();
    }

    public String getGtype() {
        return gtype;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (null != o) {
            if (o instanceof PartnerGroup) {
                PartnerGroup p = (PartnerGroup) o;
                result = gtype.equals(p.gtype) && id.equals(p.id);
            } else {
                result = super.equals(o);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = gtype.hashCode();
        return 31 * result + (id != null ? id.hashCode() : 0);
    }

    public boolean isSpecial() {
        return "1".equals(isspecial);
    }

    public int getId() {
        // Returns 0 when id is null or not an integer, because the parse exception is swallowed;
        // an id of "0" gives the same result.
        int result = 0;
        try {
            result = Integer.parseInt(id);
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isDefault() {
        return isdefault != null && isdefault.equals("1");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tagname);
        dest.writeString(isdefault);
        dest.writeString(isspecial);
        dest.writeString(gtype);
        dest.writeInt(memberstatus);
        dest.writeList(dataList);
        dest.writeInt(activenum);
        dest.writeInt(total);
    }

    @SuppressLint("NewApi")
    @Override
    public void loadFromServerMapData(ParamMap param) {
        id = param.getString("id", "");
        tagname = param.getString("tagname", "");
        isdefault = param.getString("isdefault", "0");
        gtype = param.getString("gtype", "");
        isspecial = param.getString("isspecial", "");
        memberstatus = param.getInt("memberstatus", 0);

        Object objs = param.get("groupmember");
        activenum = param.getInt("activenum", 0);
        total = param.getInt("total", 0);

        // When groupmember is absent, the existing dataList is kept as it is. When present, the
        // list is cleared first, and a parse error partway through keeps the members added before
        // it.
        if (objs != null) {
            dataList.clear();
            try {
                JSONArray jsonArr = new JSONArray(objs.toString());
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    PartnerDetail tmp = new PartnerDetail();
                    // Each member takes this group's id and type before its own fields load,
                    // because PartnerDetail does not read those two from the map.
                    tmp.tagid = id;
                    tmp.gtype = gtype;
                    tmp.loadFromServerMapData(ToolsUtil.parseJSON2Map(json));
                    dataList.add(tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnFetchGroups {
        void onOk(ArrayList<Parcelable> dataList);

        void onError();
    }

    /**
     * For gtype 103, the request sends gtype 3 and the returned list includes special groups. The
     * cache under HEAD_SAVE plus "3" holds only the non-special ones, and 3 is marked in m_types.
     * For gtype 3, special groups are dropped from both lists.
     */
    public static void getGroups(final Context context, int gtype, final OnFetchGroups onFetchGroups) {
        ParamMap params = new ParamMap();
        if (gtype >= GTYPE_BASE) {
            params.put("gtype", gtype - GTYPE_BASE);
        } else {
            params.put("gtype", gtype);
        }
        CommAsyncTask task = new CommAsyncTask(context, "group.index.groups",
                new CommAsyncTask.TaskFinishedListener() {
                    @Override
                    public void onFinished(ParamMap param) {
                        ArrayList<Parcelable> listData = new ArrayList<>();
                        ArrayList<Parcelable> saveListData = new ArrayList<>();
                        // A null result and a parse failure both go through dataError, so the
                        // caller gets onError and the user sees a parse-error toast.
                        if (null == param) {
                            dataError(onFetchGroups);
                        } else {
                            try {
                                JSONArray jsonArr = new JSONArray(param.getString("data", ""));
                                if (null != jsonArr) {
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject itemJson = jsonArr.getJSONObject(i);
                                        PartnerGroup dpGroup = new PartnerGroup();
                                        dpGroup.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));
                                        if (gtype >= GTYPE_BASE) {
                                            listData.add(dpGroup);
                                            if (!dpGroup.isSpecial()) {
                                                saveListData.add(dpGroup);
                                            }
                                        } else if (!dpGroup.isSpecial()) {
                                            listData.add(dpGroup);
                                            saveListData.add(dpGroup);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dataError(onFetchGroups);
                                return;
                            }
                            // The cache key and the m_types entry use the reduced type, which is
                            // the form fetchDataGroup expects.
                            int saveType=gtype;
                            if(saveType>=GTYPE_BASE){
                                saveType-=GTYPE_BASE;
                            }
                            // Saved, possibly as an empty list, and the type is then marked as
                            // cached.
                            CacheService.saveDataList2Cache(ToolsUtil.Crc64Long(HEAD_SAVE+saveType), saveListData);
                            m_types.put(saveType, true);
                            onFetchGroups.onOk(listData);
                        }
                    }

                    private void dataError(OnFetchGroups onFetchGroups) {
                        onFetchGroups.onError();
                        Toast.makeText(App.getContext(), "数据解析错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(String err) {
                        // The caller gets only onError, without the message; the text is shown in
                        // a toast through the application context.
                        onFetchGroups.onError();
                        Toast.makeText(App.getContext(), err, Toast.LENGTH_LONG).show();
                    }
                });
        task.execute(params);
    }

    /**
     * Pass the type without GTYPE_BASE. Returns null when getGroups has not yet succeeded for that
     * type in this process; otherwise returns whatever the cache service holds for the key.
     */
    public static ArrayList<Parcelable> fetchDataGroup(int gtype) {
        if(m_types.containsKey(gtype)) {
            return CacheService.loadCachedDataList(ToolsUtil.Crc64Long(HEAD_SAVE+gtype));
        }else{
            return null;
        }
    }
}
