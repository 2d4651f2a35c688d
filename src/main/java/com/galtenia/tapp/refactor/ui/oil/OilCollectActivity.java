/*
 * Shows the user's saved fuel stations and saved routes in one RecyclerView, which switches
 * between two adapters according to the TabLayout position. Tab 1 shows routes and the station
 * adapter is shown otherwise. The presenter fetches the lists and confirms removals
 * asynchronously, then calls back into the ForView methods. Each list callback attaches its
 * adapter only when its tab is selected, so a late reply for the other tab does not replace what
 * is on screen. Unchecking a row only sends a removal request; the row leaves the list when the
 * presenter confirms it. Event-bus messages tagged with the station detail or route screen trigger
 * a refetch of the matching list.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilCollect;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.OilCollectPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilstationAdapter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilstationRouteAdapter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 油站收藏界面
 */
public class OilCollectActivity extends BaseMvpActivity<IOilCollect.IPresenter> implements IOilCollect.IView, TabLayout.OnTabSelectedListener {

    private MyToolBar mMytoolbar;
    private RecyclerView mRecyCollect;
    private TabLayout mTabCollect;
    private OilstationAdapter oilstationAdapter;
    private OilstationRouteAdapter oilstationRouteAdapter;
    /**
     * Maps the adapter position a station had when it was unchecked to that station's bean, so the
     * later confirmation can find the row even after it has moved. A second uncheck at the same
     * position before the first confirmation overwrites the earlier entry.
     */
    private Map<Integer, OilStationBean> pendingCollectRemovals = new HashMap<>();

    /**
     * Returning true opts this screen into the event bus, which is how onEventMainThread receives
     * messages.
     */
    @Override
    public boolean isExistEventBus() {
        return true;
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilstation_route_collect;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyCollect = (RecyclerView) findViewById(R.id.recy_collect);
        mTabCollect = (TabLayout) findViewById(R.id.tab_collect);

        // One layout manager serves both adapters, since they take turns on the same RecyclerView.
        mRecyCollect.setLayoutManager(new LinearLayoutManager(this));

        mMytoolbar.setTitleText("我的收藏");

        // initRouteCollect runs second and its setAdapter wins. The route adapter therefore stays
        // attached until the station list arrives and getCollectOilStationListForView swaps the
        // station adapter in, unless tab 1 is selected by then.
        initCollect();
        initRouteCollect();
    }

    private void initCollect() {
        // Adapters are created once and reused across tab switches, so their data survives while
        // the listeners and empty view are set again on each call.
        if (null == oilstationAdapter) {
            oilstationAdapter = new OilstationAdapter();
        }
        mRecyCollect.setAdapter(oilstationAdapter);
        oilstationAdapter.setEmptyView(R.layout.view_empty_oil_record, mRecyCollect);
        oilstationAdapter.setOnItemClickListener((adapter, view, i) -> {
            OilStationBean bean = (OilStationBean) adapter.getData().get(i);
            startActivity(OilStationDetailActivity.newIntent(OilCollectActivity.this, bean.getStjid(), bean.getDistance()));
        });
        // Only an uncheck acts; checking a row again does nothing here. The bean is captured
        // before the request so that deleteCollectForView can find it by value rather than by a
        // position that may have shifted.
        oilstationAdapter.setCheckListener((position, stationId, isSelected) -> {
            if (!isSelected) {
                pendingCollectRemovals.put(position, oilstationAdapter.getData().get(position));
                mPresenter.oilStationCollectRemove(stationId, position);
            }
        });
    }

    private void initRouteCollect() {
        if (null == oilstationRouteAdapter) {
            oilstationRouteAdapter = new OilstationRouteAdapter();
        }
        mRecyCollect.setAdapter(oilstationRouteAdapter);
        oilstationRouteAdapter.setEmptyView(R.layout.view_empty_oil_record, mRecyCollect);
        oilstationRouteAdapter.setOnItemClickListener((adapter, view, i) -> {
            startActivity(DriverRouteNewActivity.getIntent(OilCollectActivity.this, (DriverRouteEntity) adapter.getData().get(i), 1));
        });
        // Route removals pass only the position, with no captured bean, so
        // deleteRouteCollectForView removes whatever row sits at that index when the reply
        // arrives.
        oilstationRouteAdapter.setCheckListener(new OilstationRouteAdapter.OnCheckListener() {
            @Override
            public void check(int position, String id, boolean isSelected) {
                if (!isSelected){
                    mPresenter.routeCollectRemove(id, position);
                }


            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();

        mTabCollect.addOnTabSelectedListener(this);

    }

    @Override
    public void initValue() {
        super.initValue();
        // Only the station list is requested at start; the route list is fetched when tab 1 is
        // selected.
        mPresenter.getOilStationCollectList();
    }

    @Override
    public void getCollectOilStationListForView(List<OilStationBean> list) {
        if (oilstationAdapter != null) {
            oilstationAdapter.setNewData(list);
        }
        // If the user switched to tab 1 while this request was in flight, the station data is
        // still stored but the route adapter stays on screen.
        if (mTabCollect.getSelectedTabPosition() != 1) {
            mRecyCollect.setAdapter(oilstationAdapter);
        }
    }

    @Override
    public void deleteCollectForView(int position) {
        if (oilstationAdapter != null) {
            // The row captured at uncheck time is looked up again, as earlier removals shift rows.
            OilStationBean bean = pendingCollectRemovals.remove(position);
            // Example: the list holds A, B, C and D, and the user unchecks B (position 1) and D
            // (position 3). B's confirmation removes index 1, leaving D at index 2. D's
            // confirmation for position 3 then finds D through the map and indexOf returns 2. With
            // no stored entry, or a bean that indexOf cannot find, nothing is removed, but the
            // toast still shows.
            int index = bean == null ? -1 : oilstationAdapter.getData().indexOf(bean);
            if (index >= 0) {
                oilstationAdapter.remove(index);
            }
        }
        showToast("取消收藏");
    }

    @Override
    public void getCollectRouteListForView(List<DriverRouteEntity> list) {
        if (oilstationRouteAdapter != null) {
            oilstationRouteAdapter.setNewData(list);
            // Mirrors the station callback: fresh route data is attached only if tab 1 is still
            // the selected tab.
            if (mTabCollect.getSelectedTabPosition() == 1) {
                mRecyCollect.setAdapter(oilstationRouteAdapter);
            }
        }
    }

    @Override
    public void deleteRouteCollectForView(int position) {
        if (oilstationRouteAdapter != null) {
            // The position from the request is used as given, so an earlier removal that shifted
            // rows changes which row goes.
            oilstationRouteAdapter.remove(position);
        }
        showToast("取消收藏");
    }

    @Override
    protected IOilCollect.IPresenter createPresenter() {
        return new OilCollectPresenter(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tab 0 reattaches the station adapter with the data it already holds and does not
        // refetch. Tab 1 requests a fresh route list every time and attaches the route adapter at
        // once, showing its previous data until the reply arrives.
        switch (tab.getPosition()) {

            case 0:
                initCollect();
                break;
            case 1:
                mPresenter.getRouteCollectList();
                initRouteCollect();
                break;


        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Delivered on the main thread, so the presenter calls start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // The two checks are independent, and each one whose tag matches triggers its own refetch.
        if (FastUtil.isItTAG(messageEvent, OilStationDetailActivity.class)) {
            mPresenter.getOilStationCollectList();
        }

        if (FastUtil.isItTAG(messageEvent, DriverRouteNewActivity.class)) {
            mPresenter.getRouteCollectList();
        }

    }
}
