/*
 * Sends a request to add a partner on given routes of a union and keeps the server's info text.
 * The constructor fixes the unionid and a tjid. Each fetch call supplies the invited tjid, an
 * invite message and the route ids, so one instance can send several invites.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class UnionAddParternerApi {
    private final String tjid;
    private final RetroHttp.Builder builder;
    private final String unionid;
    public Data data;

    public UnionAddParternerApi( String unionid, String tjid) {
        this.unionid = unionid;
        this.tjid = tjid;
        builder = new RetroHttp.Builder()
                .setMethod("union.routes.addparterner")
                .setResultClass(Data.class);
    }

    public void fetch(Context context, String invitetjid, String inviteinfo, String routeids, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("unionid", unionid);
        params.put("tjid", tjid);
        params.put("invitetjid", invitetjid);
        params.put("inviteinfo", inviteinfo);
        // routeids is a single string, so the caller must put several ids into that one value.
        params.put("routeids", routeids);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        // Each success overwrites data with the latest reply.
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

    public static class Data {
        public String info;
    }
}
