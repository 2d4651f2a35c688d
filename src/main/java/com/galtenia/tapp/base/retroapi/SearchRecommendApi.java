/*
 * Queries the members of one union that match a search string and keeps them as a list. The
 * unionid is fixed at construction, while the query string is passed to each aplly call, so one
 * instance can run several searches. Each success replaces dataReturn.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class SearchRecommendApi {
    private final String unionid;
    private final RetroHttp.Builder builder;
    public Data dataReturn;

    public SearchRecommendApi(String unionid) {
        this.unionid = unionid;

        builder = new RetroHttp.Builder()
                .setMethod("union.index.querymemberList")
                .setResultClass(Data.class);
    }


    /**
     * Both unionid and querystring are sent as given, and a null querystring is not filtered out.
     */
    public void aplly(Context context, String querystring, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("unionid", unionid);
        params.put("querystring", querystring);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {

                        // Stored before onOk so that the callback sees the results of this query.
                        dataReturn = (Data) obj;

                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable err) {
                        methodFinished.onErr(err.getMessage());
                    }
                })
                .build()
                .doHttp(context);
    }

    public static class Data {

        /**
         * The JSON key members maps to memberList.
         */
        @SerializedName("members")
        public List<Member> memberList;
    }
}
