/*
 * Loads the details of one union as a SpecialUnions object from "union.index.unioninfo", keyed by
 * union id and a list type. The builder shows a progress message, and doHttp receives the Context.
 * A successful response is stored in specialUnions before onOk runs. On failure onErr gets the
 * exception message, and specialUnions keeps its previous value, which is null before the first
 * success.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class UnionInfoApi {
    private final String unionid;
    public SpecialUnions specialUnions;
    private final String listtype;
    private final RetroHttp.Builder builder;

    public UnionInfoApi(Context ctx, String unionid, String listtype) {
        this.unionid = unionid;
        this.listtype = listtype;
        builder=new RetroHttp.Builder<SpecialUnions>()
                .setMethod("union.index.unioninfo")
                .setResultClass(SpecialUnions.class)
                .setProgrssMessage("正在获取联盟信息……")
        ;
    }

    /**
     * Both parameters come from the constructor, so repeated calls ask for the same union and list
     * type.
     */
    public void fetch(Context ctx, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid",unionid);
        paramMap.put("listtype",listtype);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<SpecialUnions>() {
                    @Override
                    public void onNext(SpecialUnions data) {
                        specialUnions=data;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable e) {
                        methodFinished.onErr(e.getMessage());
                    }
                })
                .build().doHttp(ctx);
    }
}
