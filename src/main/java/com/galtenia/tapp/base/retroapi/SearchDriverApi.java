/*
 * Searches users by a free-text condition and keeps the matching entries as a list of Custom
 * records. fetch sends the key under condition, with the progress message set in the constructor.
 * hasData then tells callers whether the last successful search returned any rows.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.List;

public class SearchDriverApi {
    private final String key;
    private final RetroHttp.Builder builder;
    public Data data;

    public SearchDriverApi(String key) {
        this.key = key;
        builder = new RetroHttp.Builder()
                .setMethod("user.index.searchbycondition")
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
     * Returns false before any successful fetch, when the reply has no list, or when the list is
     * empty. For example, a reply with two entries gives true and one with none gives false.
     */
    public boolean hasData(){
        return data != null && data.datalist != null && data.datalist.size() != 0;
    }

    public static class Data {
        /**
         * The JSON key list maps to datalist.
         */
        @SerializedName("list")
        public List<Custom> datalist;
    }

    public static class Custom {
        public String tjid;
        public String name;
        public String mobile;
    }
}
