/*
 * Supplies a region picker, through the IRegion interface, with province, city and district lists
 * for a union's route start or end. init must run first: it fetches the union's apply data, whose
 * regionBriefs become the province list, and it stores the context and union that later calls
 * need. setType chooses START or END mode. Each selection then fetches the next list from the
 * start-city or end-city api and updates the level flags. All state lives in one shared instance,
 * so every caller sees the lists and flags from the most recent fetch.
 */
package com.galtenia.tapp.union;

import android.content.Context;

import com.galtenia.tapp.base.BaseMethed.MethodFinished;
import com.galtenia.tapp.base.data.SpecialUnions;
import com.galtenia.tapp.base.data.UnionApplyInitData;
import com.galtenia.tapp.base.retroapi.ApplyInitApi;
import com.galtenia.tapp.base.retroapi.UnionECitysApi;
import com.galtenia.tapp.base.retroapi.UnionSCitysApi;
import com.galtenia.tapp.util.BaseUtils;
import com.galtenia.tapp.view.iview.IRegion;
import com.galtenia.tapp.vo.RegionBrief;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public class UnionRegionChannel implements IRegion {
    /**
     * Created lazily on the first getInstanse call and kept while the class stays loaded, so its
     * lists and flags carry over between screens.
     */
    private static UnionRegionChannel instanse;
    /**
     * setProvince and setCity compare channelType with ==, so setType must receive these constants
     * themselves and not equal strings built elsewhere.
     */
    public static final String START = "START";
    public static final String END = "END";
    private String startId;

    private UnionRegionChannel() {

    }

    public static UnionRegionChannel getInstanse() {
        if (instanse == null) {
            instanse = new UnionRegionChannel();
        }
        return instanse;
    }

    /**
     * Held weakly so the shared instance does not keep an activity alive; get() returns null once
     * that context has been collected.
     */
    private WeakReference<Context> context;
    private List<RegionBrief> listCitys;
    private List<RegionBrief> listCountrys;
    private String channelType;
    private SpecialUnions union;

    public UnionApplyInitData unionApplyInitData;// 联盟申请数据对象
    /**
     * The flags start as true, true and false, and each successful fetch overwrites them.
     */
    private boolean hasNextLevel = true;
    private boolean hasCurrentLevel = true;
    private boolean isCanChoose = false;


    public void setType(String type) {
        this.channelType = type;
    }

    public void init(Context context, SpecialUnions union, final MethodFinished callBack) {
        this.context = new WeakReference<>(context);
        this.union = union;

        final ApplyInitApi applyInitApi = new ApplyInitApi(null, union.unionid);
        applyInitApi.fetch(context, new MethodFinished() {
            @Override
            public void onOk() {
                unionApplyInitData = applyInitApi.unionApplyInitData;
                // When the response has a default start, its city name is overwritten locally
                // before callers are notified.
                if (unionApplyInitData != null && unionApplyInitData.defaultSelectStart != null) {
                    unionApplyInitData.defaultSelectStart.cityname = BaseUtils.getLocAdrress(false);
                }
                // callBack runs only after unionApplyInitData is assigned, so getProvinces and
                // getMaxRoutes already return the fetched data inside it.
                callBack.onOk();
            }

            @Override
            public void onErr(String msg) {
                callBack.onErr(msg);
            }
        });
    }

    @Override
    public Collection<RegionBrief> getProvinces() {
        // Returns null until the fetch in init succeeds.
        return unionApplyInitData == null ? null : unionApplyInitData.regionBriefs;
    }

    @Override
    public Collection<RegionBrief> getCitys() {
        return listCitys;
    }

    @Override
    public Collection<RegionBrief> getCountrys() {
        return listCountrys;
    }

    @Override
    public boolean hasNextLevel() {
        return hasNextLevel;
    }

    @Override
    public boolean hasCurrentLevel() {
        return hasCurrentLevel;
    }

    @Override
    public boolean isCanChoose() {
        return isCanChoose;
    }

    @Override
    public void setProvince(RegionBrief val, final MethodFinished methodFinished) {
        // START mode fetches cities by union id and province id. END mode also sends startId, so
        // setStartId must be called with the chosen start before selecting an end.
        if (channelType == START) {
            final UnionSCitysApi unionCitysApi = new UnionSCitysApi(union.unionid, val.id);
            unionCitysApi.fetch(context.get(), new MethodFinished() {
                @Override
                public void onOk() {
                    if (unionCitysApi.unionCitysData != null) {
                        // START always reports a further level. END takes hasNextLevel from the
                        // response and leaves hasCurrentLevel as it was.
                        hasNextLevel = true;
                        isCanChoose = unionCitysApi.unionCitysData.canChoose;
                        hasCurrentLevel = unionCitysApi.unionCitysData.hasCurrentLevel;
                        listCitys = unionCitysApi.unionCitysData.regionBriefs;
                        // onOk runs only when data came back; if the data is null, neither
                        // callback runs.
                        methodFinished.onOk();
                    }
                }

                @Override
                public void onErr(String msg) {
                    methodFinished.onErr(msg);
                }
            });
        } else if (channelType == END) {
            final UnionECitysApi api = new UnionECitysApi(union.unionid, val.id, startId);
            api.fetch(context.get(), new MethodFinished() {
                @Override
                public void onOk() {
                    if (api.data != null) {
                        UnionRegionChannel.this.isCanChoose = api.data.canChoose;
                        UnionRegionChannel.this.hasNextLevel = api.data.hasNextLevel;
                        UnionRegionChannel.this.listCitys = api.data.regionBriefs;
                        methodFinished.onOk();
                    }
                }

                @Override
                public void onErr(String msg) {
                    methodFinished.onErr(msg);
                }
            });
        }
    }

    @Override
    public void setCity(RegionBrief val, final MethodFinished methodFinished) {
        if (channelType == START) {
            final UnionSCitysApi unionCitysApi = new UnionSCitysApi(union.unionid, val.id);
            unionCitysApi.fetch(context.get(), new MethodFinished() {
                @Override
                public void onOk() {
                    if (unionCitysApi.unionCitysData != null) {
                        hasNextLevel = true;
                        isCanChoose = unionCitysApi.unionCitysData.canChoose;
                        hasCurrentLevel = unionCitysApi.unionCitysData.hasCurrentLevel;
                        listCountrys = unionCitysApi.unionCitysData.regionBriefs;
                        methodFinished.onOk();
                    }
                }

                @Override
                public void onErr(String msg) {
                    methodFinished.onErr(msg);
                }
            });
        } else if (channelType == END) {
            final UnionECitysApi api = new UnionECitysApi(union.unionid, val.id, startId);
            api.fetch(context.get(), new MethodFinished() {
                @Override
                public void onOk() {
                    if (api.data != null) {
                        UnionRegionChannel.this.isCanChoose = api.data.canChoose;
                        UnionRegionChannel.this.hasNextLevel = api.data.hasNextLevel;
                        UnionRegionChannel.this.listCountrys = api.data.regionBriefs;
                        methodFinished.onOk();
                    }
                }

                @Override
                public void onErr(String msg) {
                    methodFinished.onErr(msg);
                }
            });
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void setStartId(String fullId) {
        this.startId = fullId;
    }

    /**
     * Returns -1 before the data from init arrives. Otherwise it parses the count string sent by
     * the server, e.g. "3" gives 3; a non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    public int getMaxRoutes() {
        if (unionApplyInitData == null) {
            return -1;
        } else {
            return Integer.parseInt(unionApplyInitData.routeCountCanBeSelect);
        }

    }
}
