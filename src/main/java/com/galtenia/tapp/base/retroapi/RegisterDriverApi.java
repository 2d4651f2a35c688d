/*
 * Registers a driver with the server from a name, a mobile number, an ID card number and tags, and
 * keeps the returned tjid and name. The constructor stores the inputs and sets up the builder with
 * a progress message. fetch sends the four values and reports success or failure through
 * MethodFinished.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class RegisterDriverApi {
    public ReturnData returnData;
    private final String didcard;
    private final String dmobile;
    private final String dname;
    private final String tags;
    private final RetroHttp.Builder builder;

    /**
     * Parameters come in the order name, mobile, ID card, tags, which differs from the order the
     * fields are declared in; callers must pass them in the order given here.
     */
    public RegisterDriverApi(String dname, String dmobile, String didcard, String tags) {

        this.didcard = didcard;
        this.dmobile = dmobile;
        this.dname = dname;
        this.tags = tags;
        builder = new RetroHttp.Builder()
                .setMethod("shipper.index.regdriver")
                .setResultClass(ReturnData.class)
                .setProgrssMessage("正在注册……");
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();

        params.put("dname", dname);
        params.put("dmobile", dmobile);
        params.put("didcard", didcard);
        params.put("tags", tags);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        returnData = (ReturnData) obj;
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
     * Reply fields tjid and name, filled from the parsed response.
     */
    public   static class ReturnData{
        public String tjid;
        public String name;
    }
}
