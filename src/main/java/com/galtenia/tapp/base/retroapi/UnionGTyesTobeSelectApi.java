/*
 * Pages through a union's goods types using "union.gtypes.index" and collects them in listData. A
 * fromBegin fetch requests offset 0 and replaces the list on success. Any other fetch requests the
 * offset equal to the number of items held and appends. count comes from each response and is
 * compared with listData.size() by hasMore. Errors reach onErr and leave count and the list
 * unchanged.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * 联盟货物
 */

public class UnionGTyesTobeSelectApi {
    public final String unionid;
    private int count;
    public ArrayList<GoodsTypeInfo> listData=new ArrayList<>();
    private final RetroHttp.Builder builder;

    public UnionGTyesTobeSelectApi(String unionid) {
        this.unionid = unionid;
        builder=new RetroHttp.Builder<UnionGtypesData>()
                .setMethod("union.gtypes.index")
                .setResultClass(UnionGtypesData.class)
                ;

    }

    /**
     * True only while count is greater than the number of items held. The onNext handler sets
     * count to the server's total.
     */
    public boolean hasMore(){

        return count>listData.size();
    }

    public void fetch(Context ctx, final boolean fromBegin,  final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        if(fromBegin){
            paramMap.put("start", 0);
        }else{
            // Example: with 15 items held and count 40, this sends start=15. Paging continues
            // until 40 items are held.
            paramMap.put("start", listData.size());
        }
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<UnionGtypesData>() {
                    @Override
                    public void onNext(UnionGtypesData data) {
                        count=data.count;
                        if(fromBegin){
                            // The list is reset only once a fresh first page has arrived, so the
                            // old list stays visible until then.
                            listData.clear();
                        }
                        listData.addAll(data.gtypesInfos);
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
    public static class UnionGtypesData{
        public int count;
        /**
         * Maps the response key "types" to gtypesInfos. It must be non-null for addAll.
         */
        @SerializedName("types")
        public ArrayList<GoodsTypeInfo> gtypesInfos;
    }
}
