/*
 * Pages through the districts a union covers using "union.dist.index" and collects them in
 * listData. A fromBegin fetch requests offset 0 and replaces the list on success. Any other fetch
 * requests the offset equal to the number of items held and appends the page. count is reset from
 * each response and drives hasMore. Failures report the exception message through onErr and change
 * nothing.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * 联盟所覆盖的地市范围
 */

public class UnionDistsTobeSelectApi {
    public final String unionid;
    private int count;
    public ArrayList<DistInfo> listData=new ArrayList<>();
    private final RetroHttp.Builder builder;

    public UnionDistsTobeSelectApi(String unionid) {
        this.unionid = unionid;
        builder=new RetroHttp.Builder<UnionDistData>()
                .setMethod("union.dist.index")
                .setResultClass(UnionDistData.class)
                ;

    }

    /**
     * True only while count is greater than the number of items held. The onNext handler sets
     * count to the server's total.
     */
    public boolean hasMore(){

        return count>listData.size();
    }

    public void fetch(Context ctx,  final boolean fromBegin,  final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        if(fromBegin){
            paramMap.put("start", 0);
        }else{
            // Example: holding 10 of a reported 30 sends start=10. After two more pages of 10, 30
            // items are held and hasMore turns false.
            paramMap.put("start", listData.size());
        }
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<UnionDistData>() {
                    @Override
                    public void onNext(UnionDistData data) {
                        count=data.count;
                        if(fromBegin){
                            // The list is cleared only inside the success handler, so a failed
                            // refresh leaves the earlier items in place.
                            listData.clear();
                        }
                        listData.addAll(data.distInfos);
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
    public static class UnionDistData{
        public int count;
        /**
         * The response key "dists" fills distInfos. It must be non-null, because onNext passes it
         * to addAll.
         */
        @SerializedName("dists")
        public ArrayList<DistInfo> distInfos;
    }
}
