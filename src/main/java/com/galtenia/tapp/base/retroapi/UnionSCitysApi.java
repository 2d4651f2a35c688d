/*
 * Asks "union.index.applyselectstartcities" for the start cities a union can choose under a given
 * city id, and keeps the decoded reply in unionCitysData. The builder is set up once in the
 * constructor with the method name, the result class and a progress message. Each fetch sets fresh
 * parameters and listeners on it, then passes the context to doHttp. The caller reads
 * unionCitysData after onOk.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.vo.RegionBrief;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class UnionSCitysApi {
    private final RetroHttp.Builder builder;
    public UnionCitysData unionCitysData;
    private final String cityid;
    private final String unionid;

    public UnionSCitysApi(String unionid, String cityid) {
        this.unionid = unionid;
        this.cityid = cityid;
        builder = new RetroHttp.Builder()
                .setMethod("union.index.applyselectstartcities")
                .setResultClass(UnionCitysData.class)
                .setProgrssMessage("正在更新城市……");
    }

    /**
     * Both ids come from the constructor, so repeated calls send the same request. A different
     * city needs a new instance.
     */
    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid", unionid);
        paramMap.put("cityid", cityid);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        // The result is replaced on each successful reply. On error the previous
                        // value stays.
                        unionCitysData = (UnionCitysData) object;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable throwable) {
                        methodFinished.onErr(throwable.getMessage());
                    }
                })
                .build().doHttp(context);
    }

    /**
     * The reply's "nextCityList" array is mapped to regionBriefs. The two flags are copied from
     * the reply under their own names.
     */
    public static class UnionCitysData {
        @SerializedName("nextCityList")
        public List<RegionBrief> regionBriefs;
        public boolean hasCurrentLevel;
        public boolean canChoose;
    }
}
