/*
 * Shows fuel stations on an AMap map, together with the user's own location, a search box and four
 * filter dropdowns. The presenter fetches stations by reading the query values back through the
 * getters: oil type label, province or area id, brand id and highway flag. Each response is split
 * into highway and non-highway lists, and each list is drawn as its own multi-point overlay.
 * Tapping a point adds a highlighted marker and opens a detail dialog that can start navigation.
 * The search box asks for input tips on each edit, then moves the camera to the chosen tip,
 * geocoding it first when the tip has no coordinates.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IAllStation;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.AllStationPresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.SearchPoiAdapter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.widget.MultiChooseBrandPop;
import com.galtenia.tapp.refactor.widget.OilStationFilterType;
import com.galtenia.tapp.refactor.widget.OilTypeSelectView;
import com.galtenia.tapp.refactor.widget.TwoLevelLinkageView;
import com.galtenia.tapp.toolutils.GPSUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加油站地图
 * 地图定位，油站标点，输入提示搜索
 */
public class MapViewActivity extends BaseMvpActivity<IAllStation.IPresenter> implements IAllStation.IView, AMap.OnMyLocationChangeListener, AMap.OnMultiPointClickListener, OilTypeSelectView.OnLayoutListener, MultiChooseBrandPop.OnSelectListener, TwoLevelLinkageView.GetAreaListener, INaviInfoCallback, LocationSource, TextView.OnEditorActionListener, GeocodeSearch.OnGeocodeSearchListener {
    private final String TAG = MapViewActivity.class.getSimpleName();
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_search)
    AutoCompleteTextView tvSearch;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_route)
    ImageView ivRoute;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_lb)
    ImageView ivLb;
    /**
     * Fetched from mapview once in initMap and reused for every camera move, overlay and marker.
     */
    AMap aMap;
    private UiSettings uiSettings;
    private MyLocationStyle myLocationStyle;
    /**
     * Coordinates of the last location fix, written by onMyLocationChange; both stay 0 until the
     * first fix arrives.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * False until the first non-null fix. That fix loads the stations and centres the camera;
     * later fixes only refresh mLatitude and mLongitude.
     */
    private boolean isFirst;
    /**
     * True after the user refused the location prompt, so the next resume does not ask again.
     */
    private boolean locationRefused;
    /**
     * Suggestion adapter for the search box, created once in initSearchAdapter; each successful
     * input-tips response replaces its data.
     */
    SearchPoiAdapter searchAdapter = null;
    /**
     * Resolves a chosen tip that has no coordinates; answers arrive in onGeocodeSearched because
     * initViews registers this activity as the listener.
     */
    GeocodeSearch geocodeSearch;

    @BindView(R.id.tv_oil_type)
    TextView mTvOilType;
    @BindView(R.id.view_oil_type)
    OilTypeSelectView mViewOilType;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.view_area)
    TwoLevelLinkageView mViewArea;
    @BindView(R.id.tv_price_distance)
    TextView mTvPriceDistance;
    @BindView(R.id.tv_oil_brand)
    TextView mTvOilBrand;
    @BindView(R.id.view_oil_brand)
    MultiChooseBrandPop mViewBrand;
    @BindView(R.id.view_cover)
    View mViewCover;
    @BindView(R.id.tv_oilstation_type)
    TextView mTvOilstationType;
    @BindView(R.id.ll_price_distance)
    LinearLayout mLlPriceDistance;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.ll_oil_type)
    LinearLayout mLlOilType;
    @BindView(R.id.ll_oilstation_type)
    LinearLayout mLlOilstationType;
    @BindView(R.id.ll_oil_brand)
    LinearLayout mLlOilBrand;
    @BindView(R.id.view_oil_station_type)
    OilStationFilterType mViewOilstationType;
    @BindView(R.id.frame)
    FrameLayout mFrame;

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilstation_map;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The price/distance sort tab is hidden on this map screen; only the other four filter
        // tabs are used.
        mLlPriceDistance.setVisibility(View.GONE);
        mViewArea.setGetAreaListener(this);
        mViewBrand.setOnSelectListener(this);
        mViewOilType.setOnLayoutListener(this);
        // Set up before the search box listeners so that a picked tip without coordinates can
        // already be geocoded.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        tvSearch.setOnEditorActionListener(this);
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text sends no request, so the last suggestions stay in
                // the adapter until new text arrives.
                String newText = s.toString().trim();
                if (!StringUtils.isEmpty(newText)) {
                    InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, "");
                    // A new Inputtips request is built on every text change and answered
                    // asynchronously in the lambda below.
                    Inputtips inputTips = new Inputtips(MapViewActivity.this, inputtipsQuery);
                    inputTips.setInputtipsListener((searchList, rCode) -> {
                        // Only a success code updates the suggestions; any other code leaves the
                        // adapter as it was and shows an error toast.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (searchAdapter != null) {
                                searchAdapter.updateData(searchList);
                            }
                            // The item click listener is set again after every successful
                            // response; it reads the tapped Tip from the adapter at click time.
                            tvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    SystemUtil.hideKeyBoard(tvSearch);
                                    Tip tip = (Tip) parent.getItemAtPosition(position);
                                    // Shows the name with the district in parentheses, for example
                                    // name "A" and district "B" give "A(B)". Because setText fires
                                    // the TextWatcher, this text triggers one more tips request.
                                    tvSearch.setText(tip.getName() + (TextUtils.isEmpty(tip.getDistrict()) ? "" : ("(" + tip.getDistrict() + ")")));
                                    if (tip.getPoint() == null) {//没有有效的经纬度才通过tip请求
                                        // The query text is the district followed by the name,
                                        // limited to the tip's adcode; the answer moves the camera
                                        // in onGeocodeSearched.
                                        GeocodeQuery query = new GeocodeQuery((TextUtils.isEmpty(tip.getDistrict()) ? "" : tip.getDistrict()) + tip.getName(), tip.getAdcode());
                                        geocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
                                    } else {
                                        double my_searchLatitude = tip.getPoint().getLatitude();
                                        double my_searchLongitude = tip.getPoint().getLongitude();
                                        // Centres first and then zooms to level 10, the same view
                                        // used for the first location fix and for geocode results.
                                        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(my_searchLatitude, my_searchLongitude)));
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                                    }
                                }
                            });
                        } else {
                            ToastHelper.show("请求错误！");
                        }
                    });
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initSearchAdapter();
        initOilStationView();

        initMap();
    }

    /**
     * Location updates reach onMyLocationChange only after this listener is attached. If GPS is
     * off, a non-cancelable dialog offers the settings screen instead. Below API 23 the
     * permissions are granted at install time, so the listener is attached directly. Once the
     * user has refused, the prompt is not asked again; a grant made later in the settings is
     * still picked up.
     */
    private void checkLocationPermissions() {
        // When GPSUtil.openGps reports location off, the settings dialog in the else branch is
        // shown instead; because onResume runs this check, the dialog returns on each resume while
        // location stays off.
        if (GPSUtil.openGps(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returning here skips the prompt only while fine location is still denied; a
                // grant made in system settings falls through and attaches the listener.
                if (locationRefused && !RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    return;
                }
                // RxPermissions emits a single boolean for the pair, true only when both fine and
                // coarse location are granted.
                RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                    // Recorded on every answer, so a later grant clears the flag and a refusal
                    // blocks the prompt on following resumes.
                    locationRefused = !granted;
                    if (granted) {
                        aMap.setOnMyLocationChangeListener(this);
                    } else {
                        // After a refusal the user is sent to the dialog that points at the
                        // permission settings, and the location listener stays detached.
                        DialogUtil.showSettingPermissionDialog(this);
                    }
                });
            } else {
                aMap.setOnMyLocationChangeListener(this);
            }


        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.setting, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10010);
                    })
                    .setCancelable(false)
                    .show();
        }

    }

    /**
     * 初始化searchadapter
     */
    private void initSearchAdapter() {
        // Created only once, so calling this again rebinds the same adapter instead of discarding
        // loaded suggestions.
        if (searchAdapter == null) {
            searchAdapter = new SearchPoiAdapter(this);
        }
        tvSearch.setAdapter(searchAdapter);
    }

    /**
     * 高速站下拉显示试图
     */
    private void initOilStationView() {
        // The three fixed labels from getOilStationType fill the dropdown; getIshighway later
        // reads the chosen label back from mTvOilstationType.
        mViewOilstationType.updateData(getOilStationType());
        // Picking a type writes the label, clears the tab highlight, closes the shared frame and
        // reloads stations with the new highway filter.
        mViewOilstationType.setGetStrListener(oilstation -> {
            mTvOilstationType.setText(oilstation);
            mTvOilstationType.setSelected(false);
            mPresenter.getAllStation();
            mFrame.setVisibility(View.GONE);
        });
    }

    /**
     * 初始化map
     */
    private void initMap() {
        // The map, its UI settings and the location style are set up once. The multi-point click
        // listener is attached on every call.
        if (aMap == null) {
            aMap = mapview.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            initLocationStyle();
        }
        aMap.setOnMultiPointClickListener(this);
    }

    /**
     * Zooms to 19 at the last fix. Before any fix has arrived this centres on 0,0.
     */
    private void location() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitude, mLongitude)));
    }

    /**
     * Called once from initMap; the style must be set before setMyLocationEnabled so that the blue
     * dot uses this icon and interval.
     */
    private void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位,定位点随设备方向旋转,视角不移到中心
        myLocationStyle.interval(2000);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_me));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(Color.parseColor("#24FB4760"));// 设置精度圆的填充颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    @Override
    public void initValue() {
        super.initValue();
    }

    @Override
    public void onPause() {
        // The map view is paused before the activity, mirroring onResume where the map resumes
        // first.
        mapview.onPause();
        super.onPause();
    }

    /**
     * The map is resumed first. The GPS and permission check then runs on every resume, so coming
     * back from the location settings screen checks again and attaches the listener once access is
     * available. A refused permission prompt is not shown again on the resume that follows it.
     */
    @Override
    public void onResume() {
        mapview.onResume();
        checkLocationPermissions();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mapview is destroyed and nulled here, so no code path may touch it after onDestroy.
        mapview.onDestroy();
        mapview = null;
        super.onDestroy();
    }

    @OnClick({R.id.iv_return, R.id.iv_location, R.id.iv_lb, R.id.iv_route, R.id.tv_collect, R.id.ll_area,
            R.id.ll_oil_type, R.id.ll_oil_brand, R.id.ll_oilstation_type, R.id.view_cover})
    public void onClick(View v) {
        // Each filter tab toggles its own panel inside the shared mFrame and then unselects and
        // hides the other three, so at most one panel is open. Closing hides only the frame; the
        // panel itself stays visible inside it.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_location:
                location();
                break;
            case R.id.iv_lb:
                startActivity(new Intent(this, OilStationListActivity.class));
                break;
            case R.id.iv_route:
                startActivity(new Intent(this, MapSearchNewActivity.class));
                break;
            case R.id.tv_collect:
                String search_station = getEtSearchStation();
                if (TextUtils.isEmpty(search_station)) {
                    return;
                }
                SystemUtil.hideKeyBoard(tvSearch);
                mPresenter.getAllStation();
                break;
            case R.id.ll_area:
                if (mTvArea.isSelected()) {
                    mTvArea.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvArea.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewArea.setVisibility(View.VISIBLE);
                }
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvOilstationType, mViewOilstationType);
                break;
            case R.id.ll_oil_type:
                // Oil types load lazily: an empty map means nothing has loaded yet, so the tap
                // only requests them and queryAllOilsType2View performs the toggle. If the server
                // returns an empty map, every tap requests again.
                if (map.isEmpty()) {
                    mPresenter.queryAllOilsType();
                } else {
                    if (mTvOilType.isSelected()) {
                        mFrame.setVisibility(View.GONE);
                        mTvOilType.setSelected(false);
                    } else {
                        mTvOilType.setSelected(true);
                        mFrame.setVisibility(View.VISIBLE);
                        mViewOilType.setVisibility(View.VISIBLE);
                    }
                    updateView(mTvArea, mViewArea);
                    updateView(mTvOilBrand, mViewBrand);
                    updateView(mTvOilstationType, mViewOilstationType);
                }
                break;
            case R.id.ll_oil_brand:
                if (mTvOilBrand.isSelected()) {
                    mTvOilBrand.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvOilBrand.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewBrand.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilstationType, mViewOilstationType);
                break;
            case R.id.ll_oilstation_type:
                if (mTvOilstationType.isSelected()) {
                    mTvOilstationType.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvOilstationType.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewOilstationType.setVisibility(View.VISIBLE);
                }
                updateView(mTvArea, mViewArea);
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                break;
            case R.id.view_cover:
                // The cover only reacts while some panel is visible; it then closes the frame and
                // resets all four tabs and panels.
                if (mViewArea.getVisibility() == View.VISIBLE ||
                        mViewOilType.getVisibility() == View.VISIBLE ||
                        mViewBrand.getVisibility() == View.VISIBLE ||
                        mViewOilstationType.getVisibility() == View.VISIBLE) {
                    mFrame.setVisibility(View.GONE);
                    updateView(mTvArea, mViewArea);
                    updateView(mTvOilType, mViewOilType);
                    updateView(mTvOilBrand, mViewBrand);
                    updateView(mTvOilstationType, mViewOilstationType);
                }
                break;
        }
    }

    /**
     * Resets one tab: clears its selected state and hides its dropdown panel if shown.
     */
    private void updateView(TextView textView, View view) {
        unSelect(textView);
        ViewIsShow(view);
    }

    private void unSelect(TextView textView) {
        if (textView.isSelected()) {
            textView.setSelected(false);
        }
    }

    private void ViewIsShow(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds after super.onCreate, and the map view receives the saved state that
        // onSaveInstanceState stored through mapview.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapview.onCreate(savedInstanceState);
    }

    @Override
    protected IAllStation.IPresenter createPresenter() {
        return new AllStationPresenter(this);
    }

    @Override
    public String getEtSearchStation() {
        return "";
    }

    /**
     * 返回所选油品文字
     */
    @Override
    public String getTvOilsSelect() {
        return mTvOilType.getText().toString().trim();
    }

    /**
     * The area filter sends areaId as either the province id or the area id, depending on
     * isProvince; the other one is always empty. With the defaults, the first query sends "100000"
     * as province id.
     */
    @Override
    public String getProvinceId() {
        return isProvince ? areaId : "";
    }

    @Override
    public String getAreaId() {
        return !isProvince ? areaId : "";
    }

    /**
     * Brand id chosen in selectBrand; empty until a brand is picked.
     */
    @Override
    public String getType() {
        return id;
    }

    /**
     * Maps the station-type label to the highway flag: "高速油站" gives "1", "线下油站" gives "0", and
     * "全部" or any label containing neither word gives an empty string. "高速" is tested first.
     */
    @Override
    public String getIshighway() {
        String stationType = mTvOilstationType.getText().toString().trim();
        if (stationType.contains("高速")) {
            return "1";
        } else if (stationType.contains("线下")) {
            return "0";
        }
        return "";
    }

    /**
     * Each station response rebuilds both overlays from scratch, highway stations first.
     */
    @Override
    public void getAllStation(List<OilStationBean> allStationList) {
        initData(allStationList);
        initMineOverlay();
        initOtherOverlay();
    }

    /**
     * Oil types by group from the presenter; an empty map also serves as the "not loaded yet" flag
     * in onClick.
     */
    private Map<String, List<OilsTypeBean>> map = new HashMap<>();

    //请求油品返回
    @Override
    public void queryAllOilsType2View(Map<String, List<OilsTypeBean>> allOilsMap) {
        map = allOilsMap;
        if (mViewOilType != null) {
            mViewOilType.updateData(allOilsMap, false);
            if (mTvOilType.isSelected()) {
                mFrame.setVisibility(View.GONE);
                mTvOilType.setSelected(false);
            } else {
                mTvOilType.setSelected(true);
                mFrame.setVisibility(View.VISIBLE);
                mViewOilType.setVisibility(View.VISIBLE);
            }
            updateView(mTvArea, mViewArea);
            updateView(mTvOilBrand, mViewBrand);
            updateView(mTvOilstationType, mViewOilstationType);
        }
    }

    //地图标点

    private MultiPointOverlay mineMultiPointOverlay;
    private MultiPointOverlay otherMultiPointOverlay;
    private MultiPointOverlayOptions mineOverlayOptions;
    private MultiPointOverlayOptions otherOverlayOptions;
    /**
     * Stations split by getIshighway, rebuilt in initData on every non-null response.
     */
    private List<OilStationBean> highWayList = new ArrayList<>();
    private List<OilStationBean> unHighWayList = new ArrayList<>();
    List<MultiPointItem> minePoints = new ArrayList<>();
    List<MultiPointItem> otherPoints = new ArrayList<>();
    /**
     * Highlight marker for the tapped station; onPointClick keeps at most one and the dialog's
     * close button removes it.
     */
    Marker marker;

    private void initData(List<OilStationBean> list) {
        // A null list keeps the previous split, so both overlays are redrawn with the old
        // stations.
        if (list != null) {
            highWayList.clear();
            unHighWayList.clear();
            for (OilStationBean oilStationBean : list) {
                // Stations with an ishighway value other than 1 or 0, such as 2, land in neither
                // list and are not drawn.
                if (oilStationBean.getIshighway() == 1) {
                    highWayList.add(oilStationBean);
                } else if (oilStationBean.getIshighway() == 0) {
                    unHighWayList.add(oilStationBean);
                }
            }
        }
    }

    private void initMineOverlay() {
        // The old overlay is removed before a new one is added, otherwise each reload would stack
        // another layer of points.
        if (mineMultiPointOverlay != null) {
            mineMultiPointOverlay.remove();
        }
        minePoints.clear();
        mineOverlayOptions = new MultiPointOverlayOptions();
        mineOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.oil_icon_mapdwgs));
        mineMultiPointOverlay = aMap.addMultiPointOverlay(mineOverlayOptions);
        for (OilStationBean station : highWayList) {
            String longtitude = station.getLongtitude();
            String latitude = station.getLatitude();
            // Stations lacking either coordinate string are skipped. Double.valueOf throws
            // NumberFormatException on a non-numeric string, which would abort the whole rebuild.
            if (!TextUtils.isEmpty(longtitude) && !TextUtils.isEmpty(latitude)) {
                LatLng latlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude), false);
                MultiPointItem multiPointItem = new MultiPointItem(latlng);
                // The station travels with its point so that onPointClick can read it back for the
                // dialog.
                multiPointItem.setObject(station);
                minePoints.add(multiPointItem);
            }
        }
        if (mineMultiPointOverlay != null) {
            mineMultiPointOverlay.setItems(minePoints);
            mineMultiPointOverlay.setEnable(true);
        }
    }

    private void initOtherOverlay() {
        // Same rebuild as initMineOverlay, for non-highway stations with their own icon.
        if (otherMultiPointOverlay != null) {
            otherMultiPointOverlay.remove();
        }
        otherPoints.clear();
        otherOverlayOptions = new MultiPointOverlayOptions();
        otherOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.oil_icon_mapdwxx));
        otherMultiPointOverlay = aMap.addMultiPointOverlay(otherOverlayOptions);
        for (OilStationBean station : unHighWayList) {
            String longtitude = station.getLongtitude();
            String latitude = station.getLatitude();
            if (!TextUtils.isEmpty(longtitude) && !TextUtils.isEmpty(latitude)) {
                LatLng latlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude), false);
                MultiPointItem multiPoint = new MultiPointItem(latlng);
                multiPoint.setObject(station);
                otherPoints.add(multiPoint);
            }
        }
        if (otherMultiPointOverlay != null) {
            otherMultiPointOverlay.setItems(otherPoints);
            otherMultiPointOverlay.setEnable(true);
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Null fixes are ignored and do not set isFirst.
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            if (!isFirst) {
                // Only the first fix loads stations and zooms to level 10 at the user's position;
                // later fixes only update the stored coordinates.
                mPresenter.getAllStation();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitude, mLongitude)));
            }
            isFirst = true;
        }
    }

    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        // The previous highlight marker is removed first, so switching between stations never
        // leaves two highlights.
        Marker markerClear = marker;
        if (markerClear != null) {
            markerClear.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(multiPointItem.getLatLng());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.oil_icon_mapdw_pre));
        markerOptions.icon(descriptor);
        markerOptions.setFlat(true);
        markerOptions.draggable(false);
        // Anchoring at 0.5,0.5 centres the icon on the point; the camera then centres on it
        // without changing the zoom.
        markerOptions.anchor(0.5f, 0.5f);
        Marker addMarker = aMap.addMarker(markerOptions);
        marker = addMarker;
        aMap.moveCamera(CameraUpdateFactory.newLatLng(addMarker.getPosition()));
        showOilStationDialog((OilStationBean) multiPointItem.getObject());
        return true;
    }


    MyDialog oilStationDialog;

    private void showOilStationDialog(OilStationBean bean) {
        // A new dialog is built on every point click and the field keeps only the latest. It
        // cannot be dismissed by back or an outside tap, so the close button is the way out and it
        // also removes the marker.
        oilStationDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_oilstation_detail)
                .setOnclikListenr(holder -> {
                    CircleImageView imageView = (CircleImageView) holder.findViewById(R.id.iv_oil_station_bg);
                    TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
                    TextView tvOilType = (TextView) holder.findViewById(R.id.tv_oil_type_bg);
                    TextView tvHighwayType = (TextView) holder.findViewById(R.id.tv_highway_type);
                    TextView tvPrice = (TextView) holder.findViewById(R.id.tv_oil_price);
                    TextView tvDistance = (TextView) holder.findViewById(R.id.tv_distance);
                    TextView tvAddress = (TextView) holder.findViewById(R.id.tv_address);
                    ImageView tvNavi = (ImageView) holder.findViewById(R.id.tv_go_navigation);
                    ImageView ivClose = (ImageView) holder.findViewById(R.id.iv_close);
                    imageView.setVisibility(View.GONE);
                    tvName.setText(bean.getName());
                    tvAddress.setText(bean.getAddress());
                    tvDistance.setText(bean.getDistance());
                    tvOilType.setText(bean.getStationtypename());
                    // Small yuan sign, the price and a small "/L起" suffix, for example price "6.5"
                    // gives "¥6.5/L起".
                    tvPrice.setText(Html.fromHtml("<small><small>¥</small></small>" + bean.getPrice() +
                            "<small><small>/L起</small></small>"));
                    tvHighwayType.setBackground(DrawableUtil.getDrawable(DpUtil.dip2px(9), Color.parseColor("#FFF5EA")));
                    tvHighwayType.setPadding(DpUtil.dip2px(7), DpUtil.dip2px(2), DpUtil.dip2px(7), DpUtil.dip2px(2));
                    tvHighwayType.setText(bean.getHighwaylist());
                    ivClose.setOnClickListener(v -> {
                        oilStationDialog.closeDialog();
                        if (marker != null) {
                            marker.remove();
                        }
                    });
                    tvNavi.setOnClickListener(v -> {
                        float acodeLatitude = utils_sp.get("latitude", 0.0f);
                        float acodeLongitude = utils_sp.get("longitude", 0.0f);
                        // Navigation starts at the last fix and ends at the station's parsed
                        // coordinates, labelled with its address; this activity is passed as the
                        // navigation callback.
                        Poi current = new Poi("", new LatLng(mLatitude, mLongitude), "");
                        Poi end = new Poi(bean.getAddress(), new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongtitude())), "");
                        MapGoNavi.goGDNavi(getApplicationContext(), current, end, this);
                    });
                    // A tap on the dialog body opens the station detail screen with the station's
                    // tjid and distance.
                    holder.setOnClickListener(v -> {
                        startActivity(OilStationDetailActivity.newIntent(this, bean.getTjid(), bean.getDistance()));
                    });
                })
                .build();
        oilStationDialog.setCanceledOnTouchOutside(false);
        oilStationDialog.setCancelable(false);
        oilStationDialog.showDialog();
    }


    /**
     * getIshighway matches these labels by substring, so renaming them changes the highway flag
     * that gets sent.
     */
    private List<String> getOilStationType() {
        List<String> oilStationTypeList = new ArrayList<>();
        oilStationTypeList.add("全部");
        oilStationTypeList.add("高速油站");
        oilStationTypeList.add("线下油站");
        return oilStationTypeList;
    }


    @Override
    public void onOilsSelect(String id, String content) {
        mTvOilType.setText(content);
        mPresenter.getAllStation();
        unSelect(mTvOilType);
        mFrame.setVisibility(View.GONE);
    }

    /**
     * The INaviInfoCallback methods from here to onLocationChange do nothing, and the three
     * custom-view getters return null.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    String id = "";

    @Override
    public void selectBrand(String id, String content) {
        unSelect(mTvOilBrand);
        mFrame.setVisibility(View.GONE);
        mTvOilBrand.setText(content);
        this.id = id;
        mPresenter.getAllStation();
    }

    /**
     * Default area filter used until getAreaData runs: province mode with id "100000".
     */
    boolean isProvince = true;
    String areaId = "100000";

    @Override
    public void getAreaData(boolean isProvince, String area, String id) {
        mTvArea.setText(area);
        this.isProvince = isProvince;
        this.areaId = id;
        unSelect(mTvArea);
        mFrame.setVisibility(View.GONE);
        mPresenter.getAllStation();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done only hides the keyboard. Returning true for every action means the editor's default
        // handling never runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SystemUtil.hideKeyBoard(tvSearch);
        }
        return true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first geocode result is used; a failure or an empty result leaves the camera
        // unchanged without any message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null
                && result.getGeocodeAddressList() != null && !result.getGeocodeAddressList().isEmpty()) {
            double searchLatitude = result.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
            double searchLongitude = result.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(searchLatitude, searchLongitude)));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        }
    }
}
