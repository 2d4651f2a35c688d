/*
 * Asks the server to take the user out of a union, sending the unionid and a reason given at
 * construction, and stores the UnionExitInfo reply. fetch builds the parameters, wires the success
 * and error listeners to MethodFinished, and sends the request.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionExitInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class ExitUnionApi {
    /**
     * Null until the quit request succeeds.
     */
    public UnionExitInfo unionExitInfo;
    private final String unionid;
    private final String reason;
    private final RetroHttp.Builder builder;

    public ExitUnionApi(String unionid, String reason) {
        this.unionid = unionid;
        this.reason = reason;
        builder = new RetroHttp.Builder()
                .setMethod("union.index.quitunion")
                .setResultClass(UnionExitInfo.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("unionid", unionid);
        // The reason goes out under the key quitreason, not reason.
        params.put("quitreason", reason);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                         // The reply is stored before onOk so that the callback can read
                         // unionExitInfo.
                         unionExitInfo = (UnionExitInfo) obj;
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
}
