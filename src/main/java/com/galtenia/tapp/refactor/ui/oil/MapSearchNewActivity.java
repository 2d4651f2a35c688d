/*
 * Route-planning screen where the user builds an ordered list of stops: a start, up to three via
 * points and an end. Each stop is an AMap Tip held in latLonPoints and shown by AddRouteAdapter.
 * Typing in a stop requests input suggestions. A stop gets its point from a picked suggestion
 * (geocoded first if it has none), from the current location, or from a POI chosen on the map.
 * Each of these routes calls setTipPoint, which writes into the row at the shared index inputPos.
 * Searching needs every stop to have a point; it then puts the route at the front of a local
 * history capped at 10, opens DriverRouteNewActivity and saves the history as JSON keyed by the
 * "TjId" value. The lower tabs switch one RecyclerView between that history and the favorites
 * loaded through the presenter.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.bridge.impl.GDLocationHelper;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.RouteRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IMapSearchNew;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.MapSearchNewPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.OilstationRouteAdapter;
import com.galtenia.tapp.refactor.ui.oil.adapter.RouteRecordAdapter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.widget.MyToolBar;
import com.yanzhenjie.sofia.Sofia;
import com.yanzhenjie.sofia.StatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view and as the listener for clicks, tab changes and AMap geocoding results; it
 * also receives MessageEvents through onEventMainThread.
 */
public class MapSearchNewActivity extends BaseMvpActivity<IMapSearchNew.IPresenter> implements IMapSearchNew.IView, View.OnClickListener
        , TabLayout.OnTabSelectedListener, GeocodeSearch.OnGeocodeSearchListener {


    private StatusView mStatusView;
    private MyToolBar mMytoolbar;
    private RecyclerView mRecycleInput;
    private TextView mTvStartEndExchange;
    /**
     * Adapter for the stop rows; the code writes into latLonPoints and then notifies this adapter,
     * treating the two as one list.
     */
    private AddRouteAdapter addRouteAdapter = null;
    private TextView mTvAddRoute;
    private ImageView mIvRouteSearch;
    private TextView mTvMyPosition;
    private TextView mTvMapChoose;
    private LinearLayout mLlChoosePosition;
    private TabLayout mTabRouteRecord;
    private RecyclerView mRecyclerRecord;
    private RouteRecordAdapter routeRecordAdapter = null;
    private OilstationRouteAdapter collectRecordAdapter = null;
    /**
     * Ordered stops: index 0 is the start, the last index is the end, and anything between is a
     * via point.
     */
    private List<Tip> latLonPoints = null;
    private RecyclerView mRecyclerSearch;
    private SearchAdapter searchAdapter = null;
    /**
     * Index of the stop being edited. It is set by focus changes, taps on et_position and the
     * search-button check, and setTipPoint writes to this index.
     */
    private int inputPos = -1;
    /**
     * History for the current id; getRecordData swaps in the stored list when one exists,
     * otherwise it stays this empty list.
     */
    private List<RouteRecordEntity> recordList = new ArrayList<>();
    /**
     * History of every id, loaded from "route_record" and written back whole by saveData, so other
     * ids' entries survive each save.
     */
    private Map<String, List<RouteRecordEntity>> recordListMap = new HashMap<>();
    private GDLocationHelper mLocationHelper;
    /**
     * True until the first location callback; it decides whether the my-position button goes
     * through permissions and location start-up or reads the stored location directly.
     */
    private boolean isfirst = true;
    /**
     * Scratch Tip reassigned before each use by the suggestion, geocode, location and map-pick
     * paths.
     */
    private Tip inputTip = new Tip();
    private LinearLayout mLlPosition;
    private LinearLayout mLlRecord;
    /**
     * Created here; its result listener is attached in initEvents, so results are handled only
     * once initEvents has run.
     */
    private GeocodeSearch geocodeSearch;

    @Override
    public void initViews() {
        super.initViews();
        mStatusView = findViewById(R.id.status_view);
        mMytoolbar = findViewById(R.id.toolbar);
        mRecycleInput = findViewById(R.id.recycle_input);
        mTvStartEndExchange = findViewById(R.id.tv_start_end_exchange);
        mTvAddRoute = findViewById(R.id.tv_add_route);
        mIvRouteSearch = findViewById(R.id.iv_route_search);
        mTvMyPosition = findViewById(R.id.tv_my_position);
        mTvMapChoose = findViewById(R.id.tv_map_choose);
        mLlChoosePosition = findViewById(R.id.ll_choose_position);
        mTabRouteRecord = findViewById(R.id.tab_route_record);
        mRecyclerRecord = findViewById(R.id.recycler_record);
        mRecyclerSearch = findViewById(R.id.recycler_search);
        // Runs after mStatusView and mMytoolbar are found, because setAnyBarAlpha uses both of
        // them.
        initSofia();
        mTvAddRoute.setOnClickListener(this);
        mIvRouteSearch.setOnClickListener(this);
        mTvStartEndExchange.setOnClickListener(this);
        mTvMyPosition.setOnClickListener(this);
        mTvMapChoose.setOnClickListener(this);
        mRecycleInput.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerRecord.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        mLlPosition = findViewById(R.id.ll_position);
        mLlRecord = findViewById(R.id.ll_record);
        geocodeSearch = new GeocodeSearch(this);
    }

    /**
     * 初始化状态栏工具
     */
    private void initSofia() {
        //toolbar的下拉透明属性
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.c_navigation))
                .invasionStatusBar()
                .statusBarBackground(Color.TRANSPARENT);
        // Alpha 0x00 makes both bar backgrounds fully transparent.
        setAnyBarAlpha(0x00);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("线路规划")
                  .setNavigationOnClickListener(view -> finish());
        mMytoolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Must run before initRecordAdapter, which hands recordList to the adapter and would
        // otherwise show the empty default list.
        getRecordData();
        initAddRouteAdapter();
        initTabData();
        initRecordAdapter();
        initSearchAdapter();

    }

    private void setAnyBarAlpha(int alpha) {
        // mutate() keeps the alpha change from reaching other views that share the same drawable
        // state.
        mStatusView.getBackground().mutate().setAlpha(alpha);
        mMytoolbar.getBackground().mutate().setAlpha(alpha);
    }

    private void initTabData() {
        mTabRouteRecord.addTab(mTabRouteRecord.newTab().setText("历史记录"));
        mTabRouteRecord.addTab(mTabRouteRecord.newTab().setText("我的收藏"));
        // Registered after both tabs are added; the history list shown at first comes from the
        // explicit initRecordAdapter call in initValue.
        mTabRouteRecord.addOnTabSelectedListener(this);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        ViewUtil.noRepeatedClick(this, mIvRouteSearch, this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }


    /**
     * 起点终点添加
     */
    private void initAddRouteAdapter() {
        // Resets the stops to two empty Tips: start and end.
        initPosData();
        if (addRouteAdapter == null) {
            addRouteAdapter = new AddRouteAdapter();
        }
        mRecycleInput.setAdapter(addRouteAdapter);
        addRouteAdapter.setNewData(latLonPoints);
        addRouteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_delete:
                    if (addRouteAdapter != null) {
                        // Only via points can be deleted: with 4 stops only positions 1 and 2
                        // pass, so the start and end rows always remain.
                        if (position > 0 && position < addRouteAdapter.getData().size() - 1) {
                            addRouteAdapter.remove(position);
                            addRouteAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.et_position:
                    // Records the tapped row so a chosen suggestion lands there.
                    inputPos = position;
                    break;
            }
        });
    }

    /**
     * 历史记录
     */
    private void initRecordAdapter() {
        if (routeRecordAdapter == null) {
            routeRecordAdapter = new RouteRecordAdapter();
            // The clear footer is added only when the adapter is first created, so switching tabs
            // again does not stack more footers.
            routeRecordAdapter.addFooterView(getFooterView());
        }
        mRecyclerRecord.setAdapter(routeRecordAdapter);
        routeRecordAdapter.setNewData(recordList);
        routeRecordAdapter.setEmptyView(R.layout.view_empty_oil_record, mRecyclerRecord);
        routeRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            //进入查看线路
            startActivity(DriverRouteNewActivity.getIntent(this, routeRecordAdapter.getData().get(position).getTips(), 0));
        });
        // Removes the entry only in memory; the stored history changes at the next saveData, on
        // search or on clear.
        routeRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> adapter.remove(position));
    }

    /**
     * 收藏历史
     */
    private void initCollectAdapter() {
        if (collectRecordAdapter == null) {
            collectRecordAdapter = new OilstationRouteAdapter();
        }
        // Both tabs share mRecyclerRecord and differ only in which adapter is attached.
        mRecyclerRecord.setAdapter(collectRecordAdapter);
        collectRecordAdapter.setEmptyView(R.layout.view_empty_oil_record, mRecyclerRecord);
        collectRecordAdapter.setCheckListener(new OilstationRouteAdapter.OnCheckListener() {
            @Override
            public void check(int position, String id, boolean isCollect) {
                // Unchecking asks the presenter to remove the favorite; the row itself is removed
                // later, in deleteRouteCollectForView.
                if (!isCollect) mPresenter.routeCollectRemove(id, position);
            }
        });
        // Passes the favorite entity with 1, while history and search pass a Tip list with 0.
        collectRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            //进入查看线路
            startActivity(DriverRouteNewActivity.getIntent(this, (DriverRouteEntity) adapter.getData().get(position), 1));
        });
    }

    //地址搜索
    private void initSearchAdapter() {
        if (searchAdapter == null) searchAdapter = new SearchAdapter();
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            inputTip = new Tip();
            inputTip = (Tip) adapter.getData().get(position);
            // A suggestion with no point is geocoded by district plus name within its adcode;
            // onGeocodeSearched then stores the first match. A suggestion that has a point is
            // stored at once.
            if (inputTip.getPoint() == null) {
                GeocodeQuery query = new GeocodeQuery((TextUtils.isEmpty(inputTip.getDistrict()) ? "" : inputTip.getDistrict()) + inputTip.getName(), inputTip.getAdcode());
                geocodeSearch.getFromLocationNameAsyn(query);
            } else {
                setTipPoint(inputTip);
            }
        });
    }

    private void setTipPoint(Tip inputTip) {
        // Overwrites the stop at inputPos. The panels then switch from suggestions back to
        // records, and focus moves to the tabs so the edited field loses it.
        latLonPoints.set(inputPos, inputTip);
        addRouteAdapter.notifyDataSetChanged();
        mLlPosition.setVisibility(View.GONE);
        mLlRecord.setVisibility(View.VISIBLE);
        mTabRouteRecord.setFocusable(true);
        mTabRouteRecord.setFocusableInTouchMode(true);
        mTabRouteRecord.requestFocus();
    }

    /**
     * 历史记录底部清空按钮
     */
    private View getFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.footer_view_delete, mRecyclerRecord, false);
        footerView.setOnClickListener(v -> {
            if (routeRecordAdapter != null) {
                // Clears the list in place and then persists it, so the empty list replaces only
                // the current id's history.
                routeRecordAdapter.getData().clear();
                routeRecordAdapter.notifyDataSetChanged();
                // This rewrites the stored history with an empty list for the current id and keeps
                // the history of every other id.
                saveData();
            }
        });
        return footerView;
    }


    /**
     * 高德 search 适配器
     */
    class SearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
        public SearchAdapter() {
            super(R.layout.item_addressquery);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Tip tip) {
            // Shows the name with the district in parentheses, e.g. name "A" and district "B" give
            // "A(B)"; an empty district shows only the name.
            baseViewHolder.setText(R.id.tv_name, tip.getName() + (TextUtils.isEmpty(tip.getDistrict()) ? "" : ("(" + tip.getDistrict() + ")")));
        }
    }

    /**
     * 起点，途经点，终点适配器
     */
    class AddRouteAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

        public AddRouteAdapter() {
            super(R.layout.item_add_route);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Tip tip) {
            String name = tip.getName();
            if (!TextUtils.isEmpty(name)) {
                // Location stops are named "我的位置," plus an address or district, and the field
                // shows only the "我的位置" part.
                if (name.contains("我的位置")) {
                    name = "我的位置";
                }
            } else {
                name = "";
            }
            baseViewHolder.addOnClickListener(R.id.iv_delete)
                    .setText(R.id.et_position, name);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            // Holders are not recycled, so each row keeps the listeners bound here with its own
            // position.
            holder.setIsRecyclable(false);
            ImageView view = holder.getView(R.id.iv_delete);
            EditText editText = holder.getView(R.id.et_position);
            // Row 0 is styled as the start, the last row as the end (it also hides R.id.view), and
            // rows between as removable via points; with 2 stops, row 1 is the end.
            if (position == 0) {
                view.setImageResource(R.mipmap.image_first);
                editText.setHint("请输入起点");
            } else if (position == getData().size() - 1) {
                holder.setVisible(R.id.view, false);
                view.setImageResource(R.mipmap.image_end);
                editText.setHint("请输入终点");
            } else {
                view.setImageResource(R.mipmap.oil_icon_guanbi);
                editText.setHint("请输入途经点");
            }

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Updated on any focus change, both gaining and losing; only gaining focus
                    // swaps in the suggestion panel.
                    inputPos = position;
                    if (hasFocus) {
                        mLlPosition.setVisibility(View.VISIBLE);
                        mLlRecord.setVisibility(View.GONE);
                    }
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString().trim();
                    // Skips work when the text equals the stored name, for example when the field
                    // is filled from stored data.
                    if (!TextUtils.equals(latLonPoints.get(position).getName(), content)) {
                        // Typing replaces the stop with a Tip that has only the typed name and no
                        // point, so the search button will ask for a suggestion to be picked.
                        inputTip = new Tip();
                        inputTip.setName(content);
                        inputTip.setPostion(null);
                        latLonPoints.set(position, inputTip);
                        if (!StringUtils.isEmpty(content)) {
                            InputtipsQuery inputquery = new InputtipsQuery(content, "");
                            Inputtips inputTips = new Inputtips(MapSearchNewActivity.this, inputquery);
                            inputTips.setInputtipsListener((tipList, rCode) -> {
                                // Any other code leaves the previous suggestions in place.
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                                    searchAdapter.setNewData(tipList);
                                    // The search list gets its adapter only once the first
                                    // successful suggestion result arrives.
                                    mRecyclerSearch.setAdapter(searchAdapter);
                                } else {
                                    ToastHelper.show("请求错误！");
                                }
                            });
                            inputTips.requestInputtipsAsyn();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    /**
     * 视图点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_route_search:
                List<Tip> addressData = addRouteAdapter.getData();
                // The first stop without a point stops the search: that field is focused, its text
                // is selected and a toast asks for a match. For example, with start and end set
                // but an empty via at 1, row 1 is focused.
                for (int i = 0; i < addressData.size(); i++) {
                    if (addressData.get(i).getPoint() == null) {
                        inputPos = i;
                        EditText viewByPosition = (EditText) addRouteAdapter.getViewByPosition(mRecycleInput, i, R.id.et_position);
                        viewByPosition.requestFocus();
                        Selection.selectAll(viewByPosition.getText());
                        showToast("请完善途经位置,输入关键词后在下方选择匹配出的地点");
                        return;
                    }
                }
                // Keeps history at 10 entries at most: at 10 the last, oldest entry is dropped
                // before the new one is put at index 0, so the size stays at 10.
                if (routeRecordAdapter.getData().size() == 10) {//历史记录最多10条
                    routeRecordAdapter.remove(routeRecordAdapter.getData().size() - 1);
                    routeRecordAdapter.notifyDataSetChanged();
                }
                routeRecordAdapter.addData(0,new RouteRecordEntity(addRouteAdapter.getData()));
                //进入查看线路
                startActivity(DriverRouteNewActivity.getIntent(this, addRouteAdapter.getData(), 0));
                // Persists the history that now holds the new route.
                saveData();
                break;
            case R.id.tv_start_end_exchange:
                // Swaps only the first and last stops; via points keep their order.
                Tip startTip = latLonPoints.get(0);
                Tip endtTip = latLonPoints.get(latLonPoints.size() - 1);
                latLonPoints.set(0, endtTip);
                latLonPoints.set(latLonPoints.size() - 1, startTip);
                addRouteAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_add_route:
                if (addRouteAdapter != null) {
                    // A size below 5 allows at most three via points besides start and end; each
                    // new empty Tip is inserted just before the end row.
                    if (addRouteAdapter.getData().size() < 5) {
                        addRouteAdapter.addData(addRouteAdapter.getData().size() - 1, new Tip());
                    } else {
                        ToastHelper.show("最多添加三个途经点");
                    }
                }
                break;
            case R.id.tv_my_position:
                // Permissions and location start-up run only until the first fix arrives; later
                // presses read the stored location.
                if (isfirst) {
                    checkLocationPermissions();//请求权限
                } else {
                    getMyLocation();
                }
                break;
            case R.id.tv_map_choose:
                startActivity(new Intent(this,MapChoosePosition.class));
                break;
        }
    }

    /**
     * 检查权限
     */
    private void checkLocationPermissions() {
        // Runtime permission requests apply from Android M on; on older systems location starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(isHavaPermission -> {
                        if (isHavaPermission) {//权限通过
                            initLocation();
                        } else {
                            // If permission is refused, a dialog pointing to settings is shown
                            // instead of starting location.
                            DialogUtil.showSettingPermissionDialog(this);
                        }
                    });
        } else {
            initLocation();
        }

    }

    /**
     * 获得定位信息
     */
    private void initLocation() {
        mLocationHelper = new GDLocationHelper();
        mLocationHelper.registerListener(location -> {
            // Only the first callback fills in the stop; later updates change nothing in this
            // screen.
            if (isfirst) {
                getMyLocation();
                isfirst = false;
            }
        });
        mLocationHelper.start();
    }

    /**
     * 获得我的位置
     */
    private void getMyLocation() {
        // Reads stored coordinates saved as floats (default 0.0f) and widens them to double.
        double latitude = utils_sp.get("latitude", 0.0f).floatValue();
        double longitude = utils_sp.get("longitude", 0.0f).floatValue();
        String address = utils_sp.get("address", "");
        // With a stored address the stop is filled at once. Otherwise the point is
        // reverse-geocoded with a 200 search radius in AMap coordinates, and onRegeocodeSearched
        // fills the stop.
        if (!TextUtils.isEmpty(address)) {
            inputTip = new Tip();
            inputTip.setName("我的位置," + address);
            inputTip.setPostion(new LatLonPoint(latitude, longitude));
            setTipPoint(inputTip);
        }else{
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 保存历史记录
     */
    private void saveData() {
        String id = SPUtils.get("TjId", "");
        List<RouteRecordEntity> data = routeRecordAdapter.getData();
        // Replaces the current id's entry with the adapter's list, then serializes the whole map,
        // rewriting every id's history.
        if (recordListMap.containsKey(id)) {
            recordListMap.remove(id);
        }
        recordListMap.put(id, data);
        utils_sp.put("route_record", new Gson().toJson(recordListMap));
    }

    /**
     * 获得历史记录
     */
    private void getRecordData() {
        String id = SPUtils.get("TjId", "");
        if (utils_sp.contains("route_record")) {
            String string = utils_sp.get("route_record", "");
            if (!TextUtils.isEmpty(string)) {
                // Each key holds a JSON array, which is parsed into a list of records and put into
                // recordListMap.
                JsonObject asJsonObject = new JsonParser().parse(string).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
                    String key = entry.getKey();
                    JsonArray array = (JsonArray) entry.getValue();
                    List<RouteRecordEntity> list = new Gson().fromJson(array, new TypeToken<List<RouteRecordEntity>>() {
                    }.getType());
                    recordListMap.put(key, list);
                }
            }
            // If the current id has no entry, recordList keeps its empty initial list.
            if (recordListMap != null && recordListMap.containsKey(id)) {
                recordList = recordListMap.get(id);
            }
        }
    }

    /**
     * Tab选择 模块
     *
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tab 0 reattaches the local history. Tab 1 asks the presenter for favorites and attaches
        // their adapter, which getCollectRouteListForView fills later.
        switch (position) {
            case 0:
                initRecordAdapter();
                break;
            case 1:
                mPresenter.getRouteCollectList();
                initCollectAdapter();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a success code is handled. The name is the location prefix plus the district, and
        // the point comes from the query, that is the stored coordinates.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            inputTip = new Tip();
            inputTip.setName("我的位置," + regeocodeResult.getRegeocodeAddress().getDistrict());
            inputTip.setPostion(regeocodeResult.getRegeocodeQuery().getPoint());
            setTipPoint(inputTip);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Takes the first geocode match. Its formatted address replaces the typed name and its
        // point completes the stop at inputPos.
        if (i == AMapException.CODE_AMAP_SUCCESS && !geocodeResult.getGeocodeAddressList().isEmpty()){
            inputTip = new Tip();
            double latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
            double longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            inputTip.setPostion(new LatLonPoint(latitude,longitude));
            inputTip.setName(geocodeResult.getGeocodeAddressList().get(0).getFormatAddress());
            setTipPoint(inputTip);
        }
    }

    /**
     * 获得收藏线路列表
     *
     * @param markList
     */
    @Override
    public void getCollectRouteListForView(List<DriverRouteEntity> markList) {
        // If the favorites tab was never opened the adapter is null and the result is dropped.
        if (markList != null && collectRecordAdapter != null) {
            collectRecordAdapter.setNewData(markList);
        }
    }

    /**
     * 取消收藏
     * @param position
     */
    @Override
    public void deleteRouteCollectForView(int position) {
        // Removes the row at the position passed to routeCollectRemove, then confirms with a
        // toast.
        if(collectRecordAdapter != null){
            collectRecordAdapter.remove(position);
        }
        showToast("取消收藏！");
    }

    @Override
    protected IMapSearchNew.IPresenter createPresenter() {
        return new MapSearchNewPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // A map-pick event carries a PoiItem under "poi"; its title and point become the stop at
        // inputPos.
        if (FastUtil.isItTAG(event, MapChoosePosition.class)) {
            inputTip = null;
            Bundle bundle = event.getBundle();
            PoiItem poi = bundle.getParcelable("poi");
            inputTip = new Tip();
            inputTip.setPostion(poi.getLatLonPoint());
            inputTip.setName(poi.getTitle());
            setTipPoint(inputTip);
        }
        // An event from DriverRouteNewActivity reloads the favorites list.
        if(FastUtil.isItTAG(event,DriverRouteNewActivity.class)){
            mPresenter.getRouteCollectList();
        }
    }

    private void initPosData() {
        // Starts with exactly two empty stops, start and end, matching what the delete, swap and
        // add logic expects.
        latLonPoints = new ArrayList<>(2);
        latLonPoints.add(new Tip());
        latLonPoints.add(new Tip());
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_route_planning;
    }


    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected void onStop() {
        // Location is stopped and released whenever the screen stops. isfirst stays false once a
        // fix has arrived, so later presses use the stored location rather than starting it again.
        if (mLocationHelper != null) {
            mLocationHelper.stop();
            mLocationHelper.release();
            mLocationHelper = null;
        }

        super.onStop();
    }

}
