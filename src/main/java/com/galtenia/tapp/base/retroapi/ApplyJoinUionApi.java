/*
 * Submits a join application for a union by sending the fields of a Data object to the server
 * method set in the constructor, and stores the parsed reply. The caller fills Data, passes it to
 * the constructor, then calls aplly. On success dataReturn holds the reply and MethodFinished.onOk
 * runs; on failure onErr gets the error message.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

public class ApplyJoinUionApi {
    private final RetroHttp.Builder builder;
    public final Data dataInput;
    public DataReturn dataReturn;

    public ApplyJoinUionApi(Data dataInput) {
        this.dataInput = dataInput;
        builder = new RetroHttp.Builder()
                .setMethod("union.index.joinSpecialPrepare")
                .setResultClass(DataReturn.class);
    }


    public void aplly(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap params = new ParamMap();
        params.put("unionid", dataInput.unionid);
        // The field regtjid goes out under the key invites, while the other keys match their field
        // names.
        params.put("invites", dataInput.regtjid);
        params.put("introduce", dataInput.introduce);
        params.put("routeinfos", dataInput.routeinfos);
        params.put("cartinfos", dataInput.cartinfos);
        params.put("photourl", dataInput.photourl);
        params.put("distinfos", dataInput.distinfos);
        params.put("goodstypeinfos", dataInput.goodstypeinfos);


        builder.setParamMap(params)
                .setNextListener(new RetroHttp.OnNextListener() {

                    @Override
                    public void onNext(Object obj) {
                        // The cast matches the class given to setResultClass in the constructor;
                        // changing one without the other makes this line throw ClassCastException.
                        dataReturn = (DataReturn) obj;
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
     * Request input whose string fields are all passed through as they are, with nothing checked
     * before sending.
     */
    public static class Data{
        public String unionid;
        public String regtjid;
        public String introduce;
        public String routeinfos;
        public String cartinfos;
        public String photourl;
        public String distinfos;
        public String goodstypeinfos;
    }
    public class DataReturn{
        public String info;
    }


}
