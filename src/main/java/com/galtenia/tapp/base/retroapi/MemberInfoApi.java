/*
 * Fetches one member's profile within a union, keyed by the member's tjid and the unionid, and
 * keeps the parsed Data. The builder is set up once in the constructor. fetch attaches fresh
 * parameters and listeners, sends the request, and calls MethodFinished when it ends.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class MemberInfoApi {
    private final String tjid;
    private final String unionid;
    public Data data;
    private final RetroHttp.Builder builder;

    public MemberInfoApi(String tjid, String unionid) {
        this.tjid = tjid;
        this.unionid = unionid;
        builder = new RetroHttp.Builder()
                .setMethod("union.index.memberinfo")
                .setResultClass(Data.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        // The tjid field is sent under the key membertjid.
        params.put("membertjid", tjid);
        params.put("unionid", unionid);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        // Stored before onOk runs, so the callback can read data.
                        data = (Data) obj;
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
                .doHttp();
    }

    /**
     * The two int limit fields keep Java's default of 0 unless the parsed reply sets them.
     */
    public static class Data {
        public String introduce;
        public String majorbusiness;
        public String route;
        public String parternerroute;
        public int introducelimit;
        public int majorlimit;
    }
}
