/*
 * Requests the union apply-init method from the server through RetroHttp and keeps the parsed
 * UnionApplyInitData for the caller. The constructor fixes the method name, the result class and a
 * progress message on one builder. fetch adds parameters and listeners to that builder, sends the
 * request, and reports the outcome through MethodFinished.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionApplyInitData;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class ApplyInitApi {
    /**
     * Stays null until a fetch succeeds, so read it only after onOk has run.
     */
    public UnionApplyInitData unionApplyInitData;
    private final String cityname;
    private final String unionid;
    private final RetroHttp.Builder builder;

    public ApplyInitApi(String cityname, String unionid) {
        this.cityname = cityname;
        this.unionid = unionid;

        builder = new RetroHttp.Builder()
                .setMethod("union.index.applyinit")
                .setResultClass(UnionApplyInitData.class)
                .setProgrssMessage("正在初始化城市列表……");
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        // A null city name is left out of the request entirely, while unionid is always sent, even
        // when it is null.
        if (cityname != null)
            params.put("cityname", cityname);
        params.put("unionid", unionid);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                         unionApplyInitData = (UnionApplyInitData) obj;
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
}
