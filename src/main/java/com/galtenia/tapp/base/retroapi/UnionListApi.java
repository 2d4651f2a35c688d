/*
 * Loads the union list, filtered by the ismine flag, from "union.index.unionlist" and keeps two
 * views of it. Each success replaces listData with the returned unions. It then rebuilds
 * listDiaoduData as the subset whose isDiaoDu() is true, and sets count from the response. Errors
 * only reach onErr, so both lists keep their earlier contents.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.data.UnionList;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class UnionListApi {
    private final boolean ismine;
    public int count;
    public ArrayList<SpecialUnions> listData=new ArrayList<>();
    public ArrayList<SpecialUnions> listDiaoduData=new ArrayList<>();
    private final RetroHttp.Builder builder;

    public UnionListApi(boolean ismine) {
        this.ismine = ismine;
        builder=new RetroHttp.Builder<UnionList>()
                .setMethod("union.index.unionlist")
                .setResultClass(UnionList.class)
        ;
    }

    public void fetch(Context ctx, final BaseMethed.MethodFinished methodFinished){
        ParamMap paramMap = new ParamMap();
        if(ismine){
            // The flag is sent as the string "1" or "0", not as a boolean.
            paramMap.put("ismine","1");
        }else paramMap.put("ismine","0");
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener<UnionList>() {
                    @Override
                    public void onNext(UnionList data) {
                        count=data.count;
                        listData.clear();
                        listData.addAll(data.unions);
                        // This must run after listData is refilled, because it filters listData.
                        // Calling it earlier would build the subset from the previous response.
                        produceDiaodu();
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

    private void produceDiaodu() {
        // The subset is cleared and rebuilt on every call, so it keeps listData's order and never
        // holds duplicates from earlier fetches.
        listDiaoduData.clear();
        for(SpecialUnions specialUnions :listData){
            if(specialUnions.isDiaoDu())listDiaoduData.add(specialUnions);
        }
    }
}
