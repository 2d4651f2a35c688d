/*
 * Pages through a union's members using one of two server methods chosen at construction,
 * collecting UnionMemberBrief items in listData. start_type picks the method, and isFormal picks
 * the type parameter sent with every request. A fromBegin fetch omits the paging key and replaces
 * the list on success. Any other fetch sends next equal to the number of items held and appends
 * the result. count from each response drives hasMore.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionMemberBrief;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟成员
 */

public class UnionMemberListApi {

    /**
     * These values match the constructor's start_type test. 0 selects
     * "union.index.memberbusinesslist", and every other value, MEMBER_TYPE included, selects
     * "union.index.memberlist".
     */
    public static final int BUSINESS_TYPE = 0;
    public static final int MEMBER_TYPE=1;
    public int count;
    public ArrayList<UnionMemberBrief>listData=new ArrayList<>();
    private final RetroHttp.Builder builder;
    private final String unionid;
    private final boolean isFormal;

    public UnionMemberListApi(String unionid, boolean isFormal,int start_type) {
        this.unionid = unionid;
        this.isFormal = isFormal;
        if(start_type==0){
            builder=new RetroHttp.Builder<UnionMemberListApi.UnionItem>()
                    .setMethod("union.index.memberbusinesslist")
                    .setResultClass(UnionMemberListApi.UnionItem.class)
            ;
        }else{
            //联盟正式成员
            builder=new RetroHttp.Builder<UnionMemberListApi.UnionItem>()
                    .setMethod("union.index.memberlist")
                    .setResultClass(UnionMemberListApi.UnionItem.class)
            ;
        }

    }

    /**
     * Example: count 45 with 40 items held returns true, and the next call sends next=40.
     */
    public boolean hasMore(){

                return count>listData.size();
    }

    public void fetch(Context ctx, final boolean fromBegin, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        // The first page sends no "next" key at all, so that request carries no offset.
        if(fromBegin)    ;
        else   paramMap.put("next", listData.size());
        // type is sent as the integer 1 when isFormal is set and 0 otherwise, on every page.
        if(isFormal){
            paramMap.put("type", 1);
        }else paramMap.put("type",0);
        paramMap.put("unionid",unionid);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<UnionMemberListApi.UnionItem>() {
                    @Override
                    public void onNext(UnionMemberListApi.UnionItem data) {
                        count=data.count;
                        // Clearing happens only on success, so a failed refresh keeps the previous
                        // members.
                        if(fromBegin){
                            listData.clear();

                        }
                        listData.addAll(data.unionMemberBrief);
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        methodFinished.onErr(e.getMessage());
                    }
                })
                .build().doHttp();
    }
    public static class UnionItem  {
        /**
         * The response key "members" fills unionMemberBrief. It must be non-null for addAll.
         */
        @SerializedName("members")
        public List<UnionMemberBrief> unionMemberBrief;
        public int count;
    }
}
