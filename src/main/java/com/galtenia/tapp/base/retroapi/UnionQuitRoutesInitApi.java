/*
 * Requests "union.quit.personalrouteinfo" for one union id and tjid, and keeps the decoded route
 * list in data for the caller once onOk fires. One builder is created in the constructor and
 * reused, with each fetch replacing its parameters and listeners. Data and Route start out with
 * preset field values, and Data's constructor adds one Route, so a Data built through its no-arg
 * constructor already holds one preset route.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;
import java.util.List;

public class UnionQuitRoutesInitApi {
    private final RetroHttp.Builder builder;
    public Data data;
    private final String unionid;
    private final String tjid;

    public UnionQuitRoutesInitApi(String unionid, String tjid) {
        this.unionid = unionid;
        this.tjid = tjid;
        builder = new RetroHttp.Builder()
                .setMethod("union.quit.personalrouteinfo")
                .setResultClass(Data.class);
    }

    public void fetch(Context context, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid", unionid);
        paramMap.put("tjid", tjid);
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        // data is replaced on every successful reply and left as it was on error.
                        data = (Data) object;
                        methodFinished.onOk();
                    }
                })
                .setErrorListener(new RetroHttp.OnErrorListener() {
                    @Override
                    public void onErr(Throwable throwable) {
                        methodFinished.onErr(throwable.getMessage());
                    }
                })
                .build().doHttp();
    }

    /**
     * routecount starts at 1 and routes starts with one preset Route. A decoder that calls this
     * no-arg constructor keeps these values for any field the reply omits.
     */
    public static class Data {
      public  int routecount=1;
     public    @SerializedName("routes")
        List<Route> routes=new ArrayList<>();
        public  Data(){
            Route r=new Route();
            routes.add(r);
        }
    }
    /**
     * One route entry in the reply. The id and each name field carry preset values until the reply
     * overwrites them.
     */
    public static class Route{
     public    int id=12;
        public  String startcityname="广州";
        public  String enddistrictname="快点";
        public  String districtcitynames="长沙，沈阳";
    }
}
