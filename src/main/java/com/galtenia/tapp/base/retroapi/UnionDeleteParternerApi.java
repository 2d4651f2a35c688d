/*
 * Removes a partner from a union route by calling "union.routes.deleteparterner". The union id and
 * the acting tjid are fixed when the object is built. The partner to delete and the route are
 * given on each call. The parsed response is stored in data before onOk runs; on failure only
 * onErr is called, with the exception message.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class UnionDeleteParternerApi {
    private final String tjid;
    public String deletetjid;

    public String routeid;
    public Data data;
    private final String unionid;
    private final RetroHttp.Builder builder;

    public UnionDeleteParternerApi(String unionid,String tjid) {
        this.unionid = unionid;
        this.tjid = tjid;
        builder=new RetroHttp.Builder<Data>()
                .setMethod("union.routes.deleteparterner")
                .setResultClass(Data.class)
        ;
    }

    /**
     * Sends four parameters: the fixed unionid and tjid, plus deletetjid and routeid from this
     * call's arguments.
     */
    public void fetch(Context ctx, String deletetjid,  String routeid, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        paramMap.put("tjid",tjid);
        paramMap.put("deletetjid",deletetjid);
        paramMap.put("routeid",routeid);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<Data>() {
                    @Override
                    public void onNext(Data data) {
                        UnionDeleteParternerApi.this.data =data;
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

    /**
     * Response body, where info carries the server's text result. A caller reads it through the
     * data field after onOk.
     */
    public static class Data {
        public String info;

    }
}
