/*
 * Loads the current user's union membership info into unionMemberInfo. The request takes no
 * parameters, so the server call is identified only by the method name set in the constructor.
 * fetch sends it and reports through MethodFinished.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionMemberInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class MembersMineInfoApi {
    /**
     * Null until the request succeeds.
     */
    public UnionMemberInfo unionMemberInfo;

    private final RetroHttp.Builder builder;

    public MembersMineInfoApi() {

        builder = new RetroHttp.Builder()
                .setMethod("union.index.myunion")
                .setResultClass(UnionMemberInfo.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        // An empty ParamMap is still set, so the builder is handed a map on every fetch even
        // though there is nothing to send.
        ParamMap params = new ParamMap();


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        unionMemberInfo = (UnionMemberInfo) obj;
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
