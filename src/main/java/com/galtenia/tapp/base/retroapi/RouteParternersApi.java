/*
 * Loads, for one union, its routes with the partners attached to each route, plus an invite text.
 * aplly sends the unionid and replaces dataReturn with the parsed Data on success. Data holds a
 * list of RoutesParterners, and each of those holds its own list of Parterner entries.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class RouteParternersApi {
    private final String unionid;
    private final RetroHttp.Builder builder;
    /**
     * Starts as an empty Data rather than null, so dataReturn is non-null before the first fetch,
     * although its lists stay null until then.
     */
    public Data dataReturn = new Data();

    public RouteParternersApi(String unionid) {
        this.unionid = unionid;
        builder = new RetroHttp.Builder()
                .setMethod("union.routes.routeparterners")
                .setResultClass(Data.class);
    }


    public void aplly(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("unionid", unionid);

        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        // Replaces the initial object; if the parsed reply is null, dataReturn
                        // becomes null.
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

    public static class Parterner {
        public String name;
        public String company;
        public String address;
        public String mobile;
        public int tjid;
        public int isparterner;

        /**
         * Only the value 1 counts as a partner: isparterner 1 gives true, while 0 or 2 gives
         * false.
         */
        public boolean isParterner() {
            return isparterner == 1;
        }
    }

    public static class RoutesParterners {
        public String startcityname;
        public String enddistrictname;
        public String districtcitynames;
        public String id;
        @SerializedName("parterners")
        public List<Parterner> parterners;
    }

    public static class Data {
        @SerializedName("routesparterners")
        public List<RoutesParterners> routesparterners;
        public String inviteinfo;
    }


}
