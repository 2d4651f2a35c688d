/*
 * Models one invitation record and fetches the current user's invitations from the server into a
 * list shared across the process. fetch sends the type as linktype to the group.index.myinvites
 * method, parses the returned data array into MineInvite objects and replaces the contents of
 * info_list. It then notifies the caller and writes the list to a cache keyed by a CRC-64 of HEAD
 * plus the type. Read info_list after onOk, since that is when it holds the new result.
 */
package com.galtenia.tapp.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineInvite extends BaseBean {

    /**
     * Prefix for the cache key; for gtype 2 the key is the CRC-64 of "mine_invite_info2".
     */
    private final static String HEAD = "mine_invite_info";
    public String id;
    public String tjid;
    public String uname;
    public String linktime;
    public String totjid;
    public String touname;
    public String info;
    public int linktype;
    public String restime;
    public int resstatus;
    public int status;

    public MineInvite() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tjid);
        dest.writeString(uname);
        dest.writeString(linktime);
        dest.writeString(totjid);
        dest.writeString(touname);
        dest.writeString(info);
        dest.writeInt(linktype);
        dest.writeString(restime);
        dest.writeInt(resstatus);
        dest.writeInt(status);
    }

    public static final Creator<MineInvite> CREATOR = new Creator<MineInvite>() {
        @Override
        public MineInvite createFromParcel(Parcel in) {
            return new MineInvite(in);
        }

        @Override
        public MineInvite[] newArray(int size) {
            return new MineInvite[size];
        }
    };

    private MineInvite(Parcel in) {
        id = in.readString();
        tjid = in.readString();
        uname = in.readString();
        linktime = in.readString();
        totjid = in.readString();
        touname = in.readString();
        info = in.readString();
        linktype = in.readInt();
        restime = in.readString();
        resstatus = in.readInt();
        status = in.readInt();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        id = param.getString("id", "");
        tjid = param.getString("tjid", "");
        uname = param.getString("uname", "");
        linktime = param.getString("linktime", "");
        totjid = param.getString("totjid", "");
        touname = param.getString("touname", "");
        info = param.getString("info", "");
        linktype = Integer.parseInt(param.getString("linktype", "0"));
        restime = param.getString("restime", "");
        resstatus = Integer.parseInt(param.getString("resstatus", "0"));
        status = Integer.parseInt(param.getString("status", "0"));
    }

    /**
     * Shared by every caller of fetch, whatever the type. Each successful fetch replaces its whole
     * contents, so the result for one type overwrites that of another.
     */
    public static final ArrayList<Parcelable> info_list = new ArrayList<>();


    /**
     * Runs asynchronously through CommAsyncTask. The context is also used to show a toast when the
     * request fails.
     */
    public static void fetch(final Context context, final int gtype, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("linktype", gtype);
        (new CommAsyncTask(context, "group.index.myinvites", new CommAsyncTask.TaskFinishedListener() {
            @Override
            public void onFinished(ParamMap params) {
                if (params != null) {
                    // Parsed into a local list first, so a parse error leaves the shared list
                    // untouched.
                    ArrayList<Parcelable> parsed = new ArrayList<>();
                    try {
                        // A data value that is not JSON array text, including the empty default
                        // when the key is absent, makes the JSONArray constructor throw, and the
                        // call ends in onErr.
                        JSONArray jsonArr = new JSONArray(params.getString("data", ""));
                        if (null != jsonArr) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject itemJson = jsonArr.getJSONObject(i);
                                MineInvite info = new MineInvite();
                                info.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));
                                parsed.add(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        methodFinished.onErr(e.toString());
                        return;
                    }
                    info_list.clear();
                    info_list.addAll(parsed);
                    // onOk runs before the list is written to the cache.
                    methodFinished.onOk();
                    CacheService.saveDataList2Cache(ToolsUtil.Crc64Long(HEAD + gtype), info_list);
                }
            }

            @Override
            public void onError(String err) {
                // The toast shows the raw error text before the caller's onErr runs with the same
                // text.
                Toast.makeText(context, err, Toast.LENGTH_LONG).show();
                methodFinished.onErr(err);
            }
        })).execute(params);
    }
}
