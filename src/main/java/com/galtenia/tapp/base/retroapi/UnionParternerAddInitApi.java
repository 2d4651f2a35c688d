/*
 * Loads the starting data for adding a partner to a union route from
 * "union.routes.addparternerinit". The request sends the fixed union id plus the logged-in account
 * read from ShareDataLocal. On success the parsed response is stored in data before onOk runs; on
 * failure onErr receives the exception message.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class UnionParternerAddInitApi {
    public Data data;
    private final String unionid;

    private final RetroHttp.Builder builder;

    public UnionParternerAddInitApi( String unionid ) {

        this.unionid = unionid;
        builder=new RetroHttp.Builder<Data>()
                .setMethod("union.routes.addparternerinit")
                .setResultClass(Data.class)
        ;
    }

    public void fetch(Context ctx, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        // Read on each call, so it reflects whichever account is logged in when fetch runs. It
        // depends on getUserLoginInfo() returning login info.
        paramMap.put("tjid", ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Data>() {
                    @Override
                    public void onNext(Data data) {
                        UnionParternerAddInitApi.this.data =data;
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

    public static class Data {
        public String inviteinfo;
        /**
         * routecount is the server's own figure and is not derived from routes, which is filled
         * from the "routes" key.
         */
        public int routecount;
        @SerializedName("routes")
        public ArrayList<RouteInfo> routes;

    }
}
