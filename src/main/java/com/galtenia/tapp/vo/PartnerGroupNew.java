/*
 * Fetches a partner type's groups, and the members of one group, through RetroHttp and keeps the
 * latest results in fields for later reads. Each fetch reconfigures the single builder created in
 * the constructor, builds a request and sends it. On success the typed result is stored and the
 * listener's onOk fires, so call the getters from or after onOk. gtype is sent with both requests
 * and, being public, can change between calls.
 */
package com.galtenia.tapp.vo;

import android.content.Context;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class PartnerGroupNew {
    public static final int REQUEST_INVITE_DETAIL = 1;
    public static final int REQUEST_ADD_UNION_TO_DISPATCH = 2;
    public static final int GTYPE_CHEKU = 1;
    public static final int GTYPE_HUOCHANG = 2;
    public static final int GTYPE_DIAODU = 3;
    public static final int GTYPE_HUODAI = 4;
    public static final int GTYPE_PROVIDER = 5;
    private ArrayList<GroupInfoNew> groupInfoList;
    private ArrayList<MemberInfo> memberInfoList;
    /**
     * Reused by every fetch, so each call sets the method, parameters, progress message, result
     * type and both listeners before building.
     */
    private RetroHttp.Builder builder;
    private Context context;
    public int gtype;

    public PartnerGroupNew(Context context, int gtype) {
        this.context = context;
        this.gtype = gtype;
        builder = new RetroHttp.Builder();
    }

    public void fetchGroupMember(String groupid, int start, BaseMethed.MethodFinished methodFinished) {
        // The default page size is 20 members.
        fetchGroupMember(groupid, start, 20, methodFinished);
    }

    public void fetchGroupMember(String groupid, int start, int limit, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("gtype", gtype);
        params.put("groupid", groupid);
        params.put("start", start);
        params.put("limit", limit);
        builder.setMethod("group.index.member").setParamMap(params)
                .setProgrssMessage("正在获取分组成员信息")
                .setResultType(new TypeToken<ArrayList<MemberInfo>>() {
                }.getType())
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object r) {
                        // The unchecked cast relies on the result matching the TypeToken passed to
                        // setResultType; each successful call replaces the previous list.
                        memberInfoList = (ArrayList<MemberInfo>) r;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        methodFinished.onErr(e.getMessage());
                    }
                }).build().doHttp(context);
    }

    public void fetchGroupData(final BaseMethed.MethodFinished finishedListener) {
        ParamMap params = new ParamMap();
        params.put("gtype", gtype);
        builder.setMethod("group.index.taglist_new").setParamMap(params)
                .setProgrssMessage("正在获取车队信息")
                .setResultType(new TypeToken<ArrayList<GroupInfoNew>>() {
                }.getType())
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object r) {
                        groupInfoList = (ArrayList<GroupInfoNew>) r;
                        finishedListener.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        finishedListener.onErr(e.getMessage());
                    }
                }).build().doHttp(context);
    }

    public ArrayList<Parcelable> getGroupInfoList() {
        // Copies the groups into a new list of Parcelable. Until fetchGroupData has succeeded,
        // groupInfoList is null and addAll throws NullPointerException.
        ArrayList<Parcelable> parcelables = new ArrayList<>();
        parcelables.addAll(groupInfoList);
        return parcelables;
    }

    public ArrayList<MemberInfo> getMemberInfoList() {
        // Returns the stored list itself, which is null before the first successful
        // fetchGroupMember.
        return memberInfoList;
    }
}
