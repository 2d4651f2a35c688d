/*
 * Sends edited union details, the introduce text and the main business, for one unionid and keeps
 * the server's UnionEditInfo reply. The values are fixed at construction. fetch puts them into a
 * new ParamMap, attaches listeners to the shared builder, sends the request, and reports through
 * MethodFinished.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.UnionEditInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class EditUnionApi {
    public UnionEditInfo unionEditInfo;
    private final String unionid;
    private final String introduce;
    private String majorbusiness;
    private final RetroHttp.Builder builder;

    public EditUnionApi(String unionid, String introduce, String majorbusiness) {
        this.unionid = unionid;
        this.introduce = introduce;
        this.majorbusiness = majorbusiness;

        builder = new RetroHttp.Builder()
                .setMethod("union.index.editmyunion")
                .setResultClass(UnionEditInfo.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        // All three values are sent even when null, with no filtering like the cityname check in
        // ApplyInitApi.
        params.put("unionid", unionid);
        params.put("introduce", introduce);
        params.put("majorbusiness", majorbusiness);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        unionEditInfo = (UnionEditInfo) obj;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable err) {
                        // err.getMessage() can be null for exceptions built without a message, so
                        // onErr may receive null.
                        methodFinished.onErr(err.getMessage());
                    }
                })
                .build()
                .doHttp();
    }
}
