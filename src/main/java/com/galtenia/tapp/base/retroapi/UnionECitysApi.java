/*
 * Loads a list of candidate end cities for a union, with two flags, from
 * "union.index.applyselectendcity". The union id, the start city and the selected city are fixed
 * at construction, so querying a different selection needs a new instance. The builder carries a
 * progress message, and doHttp is given the Context. On success the response is stored in data
 * before onOk runs; on failure onErr receives the exception message.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.vo.RegionBrief;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class UnionECitysApi {
    private final String unionid;
    public Data data;
    private final String startcityid;
    private final String selectedcityid;
    private final RetroHttp.Builder builder;

    /**
     * The argument order is unionid, then selected city id, then start city id. The request sends
     * them as unionid, startcityid, selectedcityid, so the two city arguments are easy to swap by
     * mistake.
     */
    public UnionECitysApi(String unionid, String selectedid,String startcityid) {
        this.unionid = unionid;
        this.selectedcityid=selectedid;
        this.startcityid=startcityid;
        builder=new RetroHttp.Builder<Data>()
                .setMethod("union.index.applyselectendcity")
                .setResultClass(Data.class)
                .setProgrssMessage("正在更新城市……")
        ;
    }

    public void fetch(Context ctx, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        paramMap.put("startcityid",startcityid);
        paramMap.put("selectedcityid",selectedcityid);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Data>() {
                    @Override
                    public void onNext(Data data) {
                        UnionECitysApi.this.data =data;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        methodFinished.onErr(e.getMessage());
                    }
                })
                .build().doHttp(ctx);
    }
    /**
     * nextCityList fills regionBriefs. hasNextLevel and canChoose are boolean flags the server
     * returns for the selection sent.
     */
    public class Data {
        @SerializedName("nextCityList")
        public List<RegionBrief> regionBriefs;
        public boolean hasNextLevel;
        public boolean canChoose;

    }
}
