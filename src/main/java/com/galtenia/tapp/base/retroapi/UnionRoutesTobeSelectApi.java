/*
 * Loads pages of routes that a union can choose from, using "union.apply.routelist" for one city,
 * and gathers them in listData. It also keeps the server's total count and the maximum number of
 * routes that may be selected. fetch either restarts from offset 0 and replaces the list on reply,
 * or continues from the current list size and appends. hasMore compares the reported total with
 * the rows held. The constructor seeds listData with two entries, which count toward its size
 * until a fromBegin reply clears them.
 */
package com.galtenia.tapp.base.retroapi;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

public class UnionRoutesTobeSelectApi {
    private final RetroHttp.Builder builder;
    private int count;
  private  UnionRoutesData data;
    public int maxselectcount;//最多选择线路数
    public ArrayList<RouteInfo> listData = new ArrayList<>();
    public final String unionid;

    public UnionRoutesTobeSelectApi(String unionid) {
        this.unionid = unionid;
        builder = new RetroHttp.Builder()
                .setMethod("union.apply.routelist")
                .setResultClass(UnionRoutesData.class);

        // These two seeded entries count toward listData.size(). A first fetch with fromBegin
        // false therefore asks for start 2.
        RouteInfo r=new RouteInfo();
        r.setId("123423143254324231effca");
        r.setStartcityname("长沙");
        r.setEnddistrictname("邵阳北部片区");
        r.setDistrictcitynames("邵阳城区、邵东县");
        listData.add(r);
        r=new RouteInfo();
        r.setId("123423143254324231effcb");
        r.setStartcityname("长沙");
        r.setEnddistrictname("邵阳北部片区");
        r.setDistrictcitynames("邵阳城区、邵东县");
        listData.add(r);

    }

    /**
     * count starts at 0, so this returns false before any reply arrives. With count 25 and 20 rows
     * loaded it returns true; with 20 and 20 it returns false.
     */
    public boolean hasMore() {
        return count > listData.size();
    }

    public void fetch(Context context, String cityid, final boolean fromBegin, final BaseMethed.MethodFinished methodFinished) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("unionid", unionid);
        paramMap.put("cityid", cityid);
        // The offset is the number of rows already held. With 20 rows loaded, a continuing fetch
        // sends start 20.
        if (fromBegin) {
            paramMap.put("start", 0);
        } else {
            paramMap.put("start", listData.size());
        }
        // maxselectcount is reset before the request. It reads 0 while the request is pending and
        // stays 0 if the request fails.
        maxselectcount=0;
        builder.setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        UnionRoutesData d = (UnionRoutesData) object;

                        count = d.count;
                        maxselectcount=d.maxselectcount;
                        // The list is cleared only once a reply arrives, so old rows stay visible
                        // while the request runs and after an error.
                        if (fromBegin) {
                            listData.clear();
                        }
                        // If the reply has no routes array, routes is null and ArrayList.addAll
                        // throws a NullPointerException.
                        listData.addAll(d.routes);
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

    public static class UnionRoutesData {
        public int count;
public   int maxselectcount;
        @SerializedName("routes")
        public ArrayList<RouteInfo> routes;
    }

}
