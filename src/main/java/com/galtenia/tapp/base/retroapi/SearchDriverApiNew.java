/*
 * Searches drivers by a free-text condition using a different server method from SearchDriverApi,
 * while reusing its Custom record for each match. Besides the list, the reply carries an alert
 * text and a registration URL, but hasData looks only at the list.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class SearchDriverApiNew {
    private final String key;
    private final RetroHttp.Builder builder;
    public Data data;

    public SearchDriverApiNew(String key) {
        this.key = key;
        builder = new RetroHttp.Builder()
                .setMethod("user.index.searchdriverbycondition")
                .setResultClass(Data.class)
                .setProgrssMessage("正在搜索……");
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("condition", key);

        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        // Overwritten on each successful search, so hasData reflects the latest
                        // reply.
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
                .doHttp(context);
    }

    /**
     * Same rule as SearchDriverApi.hasData: true only when a reply is stored and its list has at
     * least one entry, whatever alertinfo or regurl hold.
     */
    public boolean hasData() {
        return data != null && data.datalist != null && data.datalist.size() != 0;
    }

    public static class Data {
        @SerializedName("list")
        public List<SearchDriverApi.Custom> datalist;
        public String alertinfo;
        public String regurl;
    }
}
