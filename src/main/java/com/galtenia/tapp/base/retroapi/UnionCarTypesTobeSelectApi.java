/*
 * Pages through a union's car types for a given city using "union.carttype.index" and collects
 * them in listData. A fetch with fromBegin set asks for offset 0 and replaces the list on success.
 * Any other fetch asks for the offset equal to the number of items already held and appends the
 * page. count holds the server total, and hasMore compares it with listData.size(). Errors go to
 * the caller's onErr and leave the list untouched.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

/**
 * 联盟车型
 */

public class UnionCarTypesTobeSelectApi {
    public final String unionid;
    private int count;
    public ArrayList<CarTypeInfo> listData=new ArrayList<>();
    private final RetroHttp.Builder builder;

    public UnionCarTypesTobeSelectApi(String unionid) {
        this.unionid = unionid;
        builder=new RetroHttp.Builder<UnionCartypeData>()
                .setMethod("union.carttype.index")
                .setResultClass(UnionCartypeData.class)
                ;

    }

    /**
     * True only while count is greater than the number of items held. The onNext handler sets
     * count to the server's total.
     */
    public boolean hasMore(){

        return count>listData.size();
    }

    public void fetch(Context ctx, final String cityId, final boolean fromBegin,  final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        paramMap.put("cityid",cityId);
        if(fromBegin){
            paramMap.put("start", 0);
        }else{
            // Offset paging example: with 20 items held, the next request sends start=20. If the
            // server then reports count 25, hasMore stays true until 25 items are held.
            paramMap.put("start", listData.size());
        }
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<UnionCartypeData>() {
                    @Override
                    public void onNext(UnionCartypeData data) {
                        count=data.count;
                        // The list is cleared only on success, so a failed refresh keeps the old
                        // items.
                        if(fromBegin){
                            listData.clear();
                        }
                        listData.addAll(data.carTypeInfos);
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
    public static class UnionCartypeData{
        public int count;
        /**
         * Maps the response key "types" onto carTypeInfos. It must be non-null for the addAll in
         * onNext.
         */
        @SerializedName("types")
        public ArrayList<CarTypeInfo> carTypeInfos;
    }
}
