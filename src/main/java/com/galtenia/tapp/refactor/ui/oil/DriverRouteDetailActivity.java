/*
 * Lists the fuel stations along each candidate driving route and lets the driver open a station or
 * navigate to it. Route paths arrive through a sticky EventBus event and fill a three-column route
 * grid. Clicking a route sets pos, the one-based route number, and fetches that route's stations
 * through the presenter unless listMap already holds them. The presenter reads its query from the
 * getter methods, with getTacticcount supplying pos, and answers through getAllStation, which
 * caches the list and rebuilds the distance tab. The price tab shows a sorted copy of the same
 * cached list, so both tabs rely on listMap being keyed by pos.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviPath;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.DriverRouteEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteDetailRequestData;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRouteDetail;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.DriverRouteDetailPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.RouteDetailAdapter;
import com.galtenia.tapp.refactor.ui.oil.adapter.RouteOverlayAdapter;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.refactor.widget.MyRecyclerViewDivider;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverRouteDetailActivity extends BaseMvpActivity<IDriverRouteDetail.IPresenter> implements TabLayout.OnTabSelectedListener, View.OnClickListener, IDriverRouteDetail.IView {
    /**
     * Bundle key for the Serializable request; getIntent writes it and getData reads it.
     */
    private static final String REQUEST_DATA = "request";
    private MyToolBar mMytoolbar;
    private RecyclerView mRecyclerViewRoute;
    private TabLayout mTabDisPrice;
    private RecyclerView mRecyclerOil;
    private TextView mTvMapShow;
    private TextView mTvCollectRoute;
    private RouteDetailAdapter routeDetailAdapter;
    private RouteDetailAdapter routeDetailPriceAdapter;
    /**
     * Created once in initRouteAdapter and kept afterward; the event handler refreshes it only
     * once it exists.
     */
    private RouteOverlayAdapter routeOverlayAdapter = null;
    /**
     * One-based number of the selected route, where grid position 0 maps to 1. It is both the key
     * into listMap and the value sent as tacticcount, and starting at 1 makes the first fetch in
     * initValue target the first route.
     */
    private int pos = 1;
    private List<AMapNaviPath> paths = new ArrayList<>();
    /**
     * Station lists per route number. Only getAllStation fills it, and an existing entry is never
     * replaced, so each route keeps the first list stored for it.
     */
    private Map<Integer, List<OilStationBean>> listMap = new HashMap<>();
    private List<List<OilStationBean>> lists = new ArrayList<>();
    /**
     * Reusable buffer for the price tab. Copying the stations into it lets the sort reorder them
     * without changing the cached list that the distance tab shows.
     */
    private List<OilStationBean> oilStationPriceBeanList = new ArrayList<>();

    public static Intent getIntent(Activity activity, DriverRouteDetailRequestData request) {
        Intent intent = new Intent(activity, DriverRouteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQUEST_DATA, request);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sticky, so an event posted before this activity registers is still delivered once it does.
     * Only events tagged with DriverRouteNewActivity's class name are used. Their paths replace
     * the field, and if the route adapter is not built yet, initRouteAdapter reads the field when
     * it builds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DriverRouteEvent driverRouteEvent) {
        if (driverRouteEvent != null) {
            if (driverRouteEvent.getTag().equals(DriverRouteNewActivity.class.getName())) {
                paths = driverRouteEvent.getPaths();
                if (routeOverlayAdapter != null) {
                    routeOverlayAdapter.setNewData(getPaths());
                }
            }
        }
    }

    private void initTab() {
        // The first tab added to an empty TabLayout becomes selected, and the listener is attached
        // only afterward, so no onTabSelected fires here; the first station list comes from
        // getAllStation instead.
        mTabDisPrice.addTab(mTabDisPrice.newTab().setText("距离最近"));
        mTabDisPrice.addTab(mTabDisPrice.newTab().setText("价格最低"));
        mTabDisPrice.addOnTabSelectedListener(this);
    }

    /**
     * Returns null when the intent has no extras; the view getters below then fall back to an
     * empty string or 0.
     */
    private DriverRouteDetailRequestData getData() {
        if (getIntent().getExtras() != null) {
            return (DriverRouteDetailRequestData) getIntent().getExtras().getSerializable(REQUEST_DATA);
        }
        return null;
    }

    private List<AMapNaviPath> getPaths() {
        return paths;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected IDriverRouteDetail.IPresenter createPresenter() {

        return new DriverRouteDetailPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyclerViewRoute = (RecyclerView) findViewById(R.id.recycler_view_route);
        mTabDisPrice = (TabLayout) findViewById(R.id.tab_dis_price);
        mRecyclerOil = (RecyclerView) findViewById(R.id.recycler_oil);
        mTvMapShow = (TextView) findViewById(R.id.tv_map_show);
        mTvCollectRoute = (TextView) findViewById(R.id.tv_collect_route);
        mRecyclerOil.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerOil.addItemDecoration(new MyRecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, DpUtil.dip2px(12.0F), getResources().getColor(R.color.c_f2f2f2), 0));
        initTab();
        initRouteAdapter();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvMapShow.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("路线详情");
        // First fetch, for route pos 1; the response arrives in getAllStation.
        mPresenter.getAllStation();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tab 0 keeps stations in the order they were returned, and tab 1 sorts them by price; any
        // other position does nothing.
        switch (position) {
            case 0: // 距离最近
                initOilstationAdapter();
                break;
            case 1: // 价格最低
                initOilstationPriceAdapter();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_route_line_detail;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }


    private void initRouteAdapter() {
        // Routes are laid out three per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewRoute.setLayoutManager(mLayoutManager);
        if (routeOverlayAdapter == null) {
            routeOverlayAdapter = new RouteOverlayAdapter();
        }
        mRecyclerViewRoute.setAdapter(routeOverlayAdapter);
        routeOverlayAdapter.setNewData(getPaths());
        // A route is fetched only if not cached. Calling select() on tab 0 when it is already
        // selected goes to onTabReselected, which rebuilds the list as well. A fresh fetch still refreshes the
        // list through getAllStation.
        routeOverlayAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Converts to the one-based route number: for example, the third cell, at position 2,
            // gives pos 3.
            pos = position + 1;
            routeOverlayAdapter.setCheck(position);
            if (!listMap.containsKey(pos)) {
                mPresenter.getAllStation();
            }
            mTabDisPrice.getTabAt(0).select();
        });
    }

    private void initOilstationAdapter() {
        // Header, footer and empty view are attached only when the adapter is first created;
        // setHeaderFooterEmpty asks it to keep the start and end rows shown alongside the empty
        // view.
        if (routeDetailAdapter == null) {
            routeDetailAdapter = new RouteDetailAdapter();
            routeDetailAdapter.addHeaderView(addHeadView());
            routeDetailAdapter.addFooterView(addFooterView());
            routeDetailAdapter.setEmptyView(R.layout.view_empty_route_detail, mRecyclerOil);
            routeDetailAdapter.setHeaderFooterEmpty(true, true);
        }
        mRecyclerOil.setAdapter(routeDetailAdapter);
        // listMap.get(pos) is null while route pos has not been fetched yet.
        routeDetailAdapter.setNewData(listMap.get(pos));
        // Listeners are set again on every rebuild and replace the previous ones. Tapping a row
        // opens the station detail, and a click on a child view starts navigation to that station.
        routeDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            startActivity(OilStationDetailActivity.newIntent(this, oilStationBean.getTjid(), oilStationBean.getDistance()));
        });
        routeDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            goNavi(oilStationBean);
        });
    }

    private void initOilstationPriceAdapter() {
        if (routeDetailPriceAdapter == null) {
            routeDetailPriceAdapter = new RouteDetailAdapter();
        }
        mRecyclerOil.setAdapter(routeDetailPriceAdapter);
        // A route that has not been fetched yet is treated as an empty list.
        List<OilStationBean> stations = listMap.containsKey(pos) ? listMap.get(pos) : new ArrayList<>();
        // Unlike the distance adapter, this one shows the start and end rows only when there are
        // no stations. For example, a route with 0 stations shows header, footer and empty view,
        // while a route with 5 shows just the 5 sorted rows.
        if (stations.size() == 0) {
            routeDetailPriceAdapter.setHeaderView(addHeadView());
            routeDetailPriceAdapter.setFooterView(addFooterView());
            routeDetailPriceAdapter.setEmptyView(R.layout.view_empty_route_detail, mRecyclerOil);
            routeDetailPriceAdapter.setHeaderFooterEmpty(true, true);
        } else {
            routeDetailPriceAdapter.removeAllHeaderView();
            routeDetailPriceAdapter.removeAllFooterView();
        }
        // Cleared before copying so that stations from the previously shown route do not remain.
        oilStationPriceBeanList.clear();
        oilStationPriceBeanList.addAll(stations);
        routeDetailPriceAdapter.setNewData(getOilStationPriceBeanList(oilStationPriceBeanList));
        routeDetailPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            startActivity(OilStationDetailActivity.newIntent(this, oilStationBean.getTjid(), oilStationBean.getDistance()));
        });
        routeDetailPriceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OilStationBean oilStationBean = (OilStationBean) adapter.getData().get(position);
            goNavi(oilStationBean);
        });
    }

    // 导航
    private void goNavi(OilStationBean item) {
        double startLatitude, startLongitude;
        // The start point is the location stored under latitude and longitude, read as floats with
        // a default of 0, so if nothing is stored the route starts at 0,0.
        startLatitude = utils_sp.get("latitude", 0f);
        startLongitude = utils_sp.get("longitude", 0f);
        Poi start = new Poi("", new LatLng(startLatitude, startLongitude), "");
        // Station coordinates are strings parsed with Double.valueOf; a non-numeric value throws
        // NumberFormatException.
        Poi end = new Poi(item.getAddress(), new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongtitude())), "");
        MapGoNavi.goGDNavi(getApplicationContext(), start, end, new NaviCallback());
    }

    /**
     * Inflated against mRecyclerOil without attaching it, so the adapter can add it as a row. It
     * shows the request's start text and requires getData() to be non-null.
     */
    private View addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.item_route_line_start, mRecyclerOil, false);
        TextView tvLocationStart = (TextView) headView.findViewById(R.id.tv_location_start);
        tvLocationStart.setText(getData().getStartPo());
        return headView;
    }

    /**
     * Mirrors addHeadView for the end text.
     */
    private View addFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.item_route_line_end, mRecyclerOil, false);
        TextView tvLocationEnd = (TextView) footerView.findViewById(R.id.tv_location_end);
        tvLocationEnd.setText(getData().getEndPo());
        return footerView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The map button only closes this screen.
            case R.id.tv_map_show:
                finish();
                break;
        }
    }

    /**
     * Query getters read by the presenter. Each returns the matching field of the request, or an
     * empty string (0 for getTactics) when there is no request.
     */
    @Override
    public String getTvOilsSelect() {
        if (getData() != null) {
            return getData().getOiltype();
        }
        return "";
    }

    @Override
    public String getType() {
        if (getData() != null) {
            return getData().getType();
        }
        return "";
    }

    @Override
    public String getOrigin() {
        if (getData() != null) {
            return getData().getOrigin();
        }
        return "";
    }

    @Override
    public String getDestination() {
        if (getData() != null) {
            return getData().getDestination();
        }
        return "";
    }

    @Override
    public String getWaypoints() {
        if (getData() != null) {
            return getData().getWaypoints();
        }
        return "";
    }

    @Override
    public String getIshighway() {
        if (getData() != null) {
            return getData().getIshighway();
        }
        return "";
    }

    @Override
    public int getTactics() {
        if (getData() != null) {
            return getData().getTactics();
        }
        return 0;
    }

    /**
     * Reports the currently selected route, so each request is made for whichever route is
     * selected when the presenter asks.
     */
    @Override
    public int getTacticcount() {
        return pos;
    }

    @Override
    public void getAllStation(int tacticcount, List<OilStationBean> list) {
        // The list is filed under the route it was asked for, even if another route was selected
        // during the request. A second response for a cached route is dropped.
        if (!listMap.containsKey(tacticcount)) {
            listMap.put(tacticcount, list);
        }
        // Rebuilds the distance list for the current pos, not for tacticcount, and puts the
        // distance adapter on the list.
        initOilstationAdapter();
    }

    /**
     * Sorts the given list in place by price, parsed as a double in ascending order, and returns
     * the same list. For example, "7.10", "6.85", "7.1" becomes 6.85, 7.10, 7.1, with the two
     * equal prices kept in their original order because Collections.sort is stable. A non-numeric
     * price makes Double.valueOf throw.
     */
    private List<OilStationBean> getOilStationPriceBeanList(List<OilStationBean> oilStationBeans) {
        Collections.sort(oilStationBeans, new Comparator<OilStationBean>() {
            @Override
            public int compare(OilStationBean p1, OilStationBean p2) {
                return Double.compare(Double.valueOf(p1.getPrice()), Double.valueOf(p2.getPrice()));
            }
        });
        return oilStationBeans;
    }

}
