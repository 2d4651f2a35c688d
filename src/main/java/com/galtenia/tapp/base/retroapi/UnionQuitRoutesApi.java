/*
 * Sends a "union.quit.quitroute" request with a union id, a tjid and a route id string, keeps the
 * decoded reply in data, then calls the caller's onOk. The constructor fixes the method name and
 * result class on one builder, and each fetch sets a fresh parameter map and listeners on that
 * same builder before building and sending. Read data only after onOk has fired.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class UnionQuitRoutesApi {
    private final RetroHttp.Builder builder;
    public int count;
    private final String unionid;
    private final String tjid;
  public   Data data;

    public UnionQuitRoutesApi(String unionid, String tjid) {
        this.unionid = unionid;
        this.tjid = tjid;
        builder = new RetroHttp.Builder()
                .setMethod("union.quit.quitroute")
                .setResultClass(UnionQuitRoutesApi.Data.class);
    }

    /**
     * routeids is sent exactly as given. Any splitting or joining of several ids is up to the
     * caller.
     */
    public void fetch(Context context, String routeids, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid", unionid);
        paramMap.put("tjid", tjid);
        paramMap.put("routeids", routeids);

        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        // The cast holds because the builder was given Data.class as its result
                        // class. On error, only the throwable's message reaches the caller, and
                        // that message can be null.
                        data = (UnionQuitRoutesApi.Data) object;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable throwable) {
                        methodFinished.onErr(throwable.getMessage());
                    }
                })
                .build().doHttp();
    }

    /**
     * This is the reply body of the quit request. info is the only field read from it.
     */
    public static class Data {
        public String info;
    }

}
