/*
 * Plans driving routes through a start point, optional waypoints and an end point, draws every
 * alternative route on an AMap map, and lets the user pick one while oil stations along the way
 * are shown as price markers. The points come from either a Tip list or a saved DriverRouteEntity;
 * initValue turns them into the start, way and end lists plus the string fields that the presenter
 * reads through the IView getters. After initEvents registers the activity as a navi listener,
 * onInitNaviSuccess runs the first calculation and onCalculateRouteSuccess draws one RouteOverLay
 * per route id, fills the route chooser and selects the first route. Filter dropdowns,
 * route-preference checkboxes, collect and share buttons all call the presenter, which answers
 * through the IView callbacks such as getAllStation, isCollect and getShareUrl.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.help.Tip;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.DriverRouteEvent;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteCollect;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteDetailRequestData;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.ShareEntity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRoute;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.DriverRoutePresenter;
import com.galtenia.tapp.refactor.ui.oil.adapter.RouteOverlayAdapter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.MapGoNavi;
import com.galtenia.tapp.refactor.util.NaviCallback;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.widget.MultiChooseBrandPop;
import com.galtenia.tapp.refactor.widget.OilStationFilterType;
import com.galtenia.tapp.refactor.widget.OilTypeSelectView;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.WeixinShareManager;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.toolutils.IsWeChatInstalled;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's IView, so the presenter pulls its query values (points, station names,
 * filters, distance, strategy) from this activity's getters rather than receiving them as
 * arguments; most of the many navi callbacks are implemented empty.
 */
public class DriverRouteNewActivity extends BaseMvpActivity<IDriverRoute.IPresenter> implements View.OnClickListener,
        AMapNaviListener, IDriverRoute.IView, CompoundButton.OnCheckedChangeListener, OilTypeSelectView.OnLayoutListener, MultiChooseBrandPop.OnSelectListener, AMap.OnMultiPointClickListener, INaviInfoCallback, AMap.OnMarkerClickListener {
    private ImageView mIvLocation;
    private MapView mMapview;
    private LinearLayout mRootView;
    private TextView mTvStart;
    private TextView mTvEnd;
    private AMap aMap = null;
    private int routeIndex;
    private ImageView mIvBack;

    /**
     * Singleton navi instance; it is fetched again and re-registered in calculateDriveRoute after
     * a pause, because onPause unregisters this listener.
     */
    private AMapNavi aMapNavi = null;
    /**
     * 起点
     */
    private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    /**
     * The four flags dbyd, bmsf, bzgs and gsyx feed strategyConvert; gsyx starts true, and
     * onCheckedChanged keeps it off whenever bmsf or bzgs is on.
     */
    private boolean dbyd;
    private boolean bmsf;
    private boolean bzgs;
    private boolean gsyx = true;

    private TextView mTvPointCount;
    /**
     * 途经点
     */
    private List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();
    /**
     * 终点
     */
    private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    /**
     * Rebuilt on every station tap by showOilStationDialog; the close icon's handler refers back
     * to it.
     */
    MyDialog oilStationDialog;
    private LinearLayout mLlOilType;
    private TextView mTvOilType;
    private TextView mTvOilBrand;
    private LinearLayout mLlOilBrand;
    private TextView mTvOilstationType;
    private LinearLayout mLlOilstationType;
    private TextView mTvPriceDistance;
    private LinearLayout mLlPriceDistance;
    private FrameLayout mFrame;
    private OilTypeSelectView mViewOilType;
    private RecyclerView mRecycleOverlays;
    private RouteOverlayAdapter routeOverlayAdapter = null;
    private CheckBox mCbDbyd;
    private CheckBox mCbBmsf;
    private CheckBox mCbBzgs;
    private CheckBox mCbGsyx;

    /**
     * Intent extra key for the Tip list used with type 0; ROUTE_ENTITY below holds the saved route
     * used with type 1.
     */
    private static final String LAT_POINTS = "points";
    private static final String ROUTE_ENTITY = "route_info";
    /**
     * Keyed by the navi route id; because SparseArray keeps its keys sorted, keyAt(i) walks routes
     * in ascending id order, which is also the order setLinesData adds paths to aMapNaviPaths, so
     * an adapter position maps straight to keyAt(position).
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    /**
     * 是否算成功
     */
    private boolean calculateSuccess = false;

    /**
     * 是否选择了路线
     */
    private boolean chooseRouteSuccess = false;
    /**
     * Grows by one on each route selection so the newly chosen overlay is drawn above every
     * earlier one.
     */
    private int zindex = 1;

    /**
     * 保存当前算好的路线
     */
    private List<AMapNaviPath> aMapNaviPaths = new ArrayList<>();
    /**
     * 路线覆盖物参数设置
     */
    private RouteOverlayOptions routeOverlayOptions;
    private MyLocationStyle myLocationStyle;
    /**
     * Stays empty until queryAllOilsType2View stores the presenter's result; while empty, a tap on
     * the oil-type row only triggers the query.
     */
    private Map<String, List<OilsTypeBean>> map = new HashMap<>();
    private MultiChooseBrandPop mViewBrand;
    private OilStationFilterType mViewOilstationType;
    private View mViewCover;

    /**
     * These six strings are what the presenter sends for the route: points as "lat,long",
     * waypoints joined by "|", and station names joined by commas.
     */
    private String spoint = "";
    private String startstation = "";
    private String mpoint = "";
    private String middlestation = "";
    private String endpoint = "";
    private String endstation = "";
    private TextView mTvRouteDetail;
    private TextView mTvRouteCollect;
    private TextView mTvRouteShare;
    /**
     * Id of the collected route that delete needs; set from the saved entity, from addRouteForView
     * or from isCollect.
     */
    private String stjid = "";
    private ImageView mTvPhsz;
    private LinearLayout llContainer;
    private View mViewCover2;
    /**
     * Length of the first route in kilometres with two decimals, filled by setLinesData and
     * reported through distance().
     */
    private String routeDistance = "";

    /**
     * Binds every view; the area row and the price/distance row are hidden because this screen
     * only filters by oil type, brand and station type.
     */
    @Override
    public void initViews() {
        super.initViews();
        mIvBack = findViewById(R.id.iv_back);
        mTvStart = findViewById(R.id.tv_start);
        mTvPointCount = findViewById(R.id.tv_point_count);
        mTvEnd = findViewById(R.id.tv_end);
        mMapview = findViewById(R.id.mapview);
        mTvPhsz = findViewById(R.id.tv_phsz);
        mTvRouteDetail = findViewById(R.id.tv_route_detail);
        mViewCover = findViewById(R.id.view_cover);
        mCbDbyd = findViewById(R.id.cb_dbyd);
        mCbBmsf = findViewById(R.id.cb_bmsf);
        mCbBzgs = findViewById(R.id.cb_bzgs);
        mCbGsyx = findViewById(R.id.cb_gsyx);
        mRootView = findViewById(R.id.route_dialog);
        llContainer = findViewById(R.id.ll_2);
        mLlArea = findViewById(R.id.ll_area);
        mTvOilType = findViewById(R.id.tv_oil_type);
        mLlOilType = findViewById(R.id.ll_oil_type);
        mTvOilBrand = findViewById(R.id.tv_oil_brand);
        mLlOilBrand = findViewById(R.id.ll_oil_brand);
        mTvOilstationType = findViewById(R.id.tv_oilstation_type);
        mLlOilstationType = findViewById(R.id.ll_oilstation_type);
        mTvPriceDistance = findViewById(R.id.tv_price_distance);
        mLlPriceDistance = findViewById(R.id.ll_price_distance);
        mViewCover2 = findViewById(R.id.view_cover1);
        mFrame = findViewById(R.id.frame);
        mViewOilType = findViewById(R.id.view_oil_type);
        mViewBrand = findViewById(R.id.view_brand);
        mViewOilstationType = findViewById(R.id.view_oilstation_type);
        mRecycleOverlays = findViewById(R.id.recycle_overlays);
        mLlArea.setVisibility(View.GONE);
        mLlPriceDistance.setVisibility(View.GONE);
        mIvLocation = findViewById(R.id.iv_location);
        mIvLocation.setOnClickListener(this);
        mTvRouteCollect = findViewById(R.id.tv_route_collect);
        mTvRouteShare = findViewById(R.id.tv_route_share);
        mTvRouteShare.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must already have bound mMapview; the MapView needs
        // this lifecycle call before it can render.
        mMapview.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state, so the bundle is forwarded to it as well.
        mMapview.onSaveInstanceState(outState);
    }

    /**
     * Wires clicks and checkbox listeners and sets up the map and navi objects once, since aMap is
     * non-null on any later call.
     */
    @Override
    public void initEvents() {
        super.initEvents();
        mIvBack.setOnClickListener(this);
        mTvPhsz.setOnClickListener(this);
        mTvRouteDetail.setOnClickListener(this);
        mCbDbyd.setOnCheckedChangeListener(this);
        mCbBmsf.setOnCheckedChangeListener(this);
        mCbBzgs.setOnCheckedChangeListener(this);
        mCbGsyx.setOnCheckedChangeListener(this);
        mViewCover.setOnClickListener(this);
        mLlOilType.setOnClickListener(this);
        mLlOilBrand.setOnClickListener(this);
        mLlOilstationType.setOnClickListener(this);
        mViewCover2.setOnClickListener(this);
        // The button's selected state mirrors whether the route is collected, so a tap either adds
        // it or deletes it by stjid.
        mTvRouteCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未收藏并添加
                if (!mTvRouteCollect.isSelected()) {
                    mPresenter.addRoute();
                } else {//已收藏并取消
                    mPresenter.delete(stjid);
                }
            }
        });
        mViewBrand.setOnSelectListener(this);
        initOilStationView();
        if (aMap == null) {
            aMap = mMapview.getMap();
            // Raises map labels to z-index 999 so they stay above route overlays, whose z-index
            // starts from the zindex counter at 1.
            aMap.setMapTextZIndex(999);
            aMapNavi = AMapNavi.getInstance(this);
            // Registering here means onInitNaviSuccess will start the first route calculation once
            // navi initialisation succeeds.
            aMapNavi.addAMapNaviListener(this);
            uiSettings = aMap.getUiSettings();
            //隐藏比例尺和缩放控件
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            //改变logo位置
            uiSettings.setLogoBottomMargin(-150);
            initLocationStyle();
        }
        // Station markers carry their OilStationBean as the marker object, which onMarkerClick
        // reads to open the station dialog.
        aMap.setOnMarkerClickListener(this);
        // Must run before any route is drawn, because drawRoutes applies routeOverlayOptions to
        // every new overlay.
        initRouteOverlayOption();
    }

    /**
     * Zooms to level 19 and centres on the last coordinates stored in utils_sp; if none were ever
     * stored both default to 0f, so the camera goes to latitude 0, longitude 0.
     */
    private void location() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(utils_sp.get("latitude", 0f), utils_sp.get("longitude", 0f))));
    }

    /**
     * Sets the blue-dot style: a custom icon, a translucent fill for the accuracy circle with a
     * zero-width border, refreshed every 10000 units of the style's interval.
     */
    private void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(10000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_me));
        myLocationStyle.radiusFillColor(Color.parseColor("#24FB4760"));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Fills the station-type dropdown with the three labels from getOilStationType; picking one
     * shows it as the label text, closes the panel and refetches stations, and getIshighway then
     * derives the highway filter from that text.
     */
    private void initOilStationView() {
        mViewOilstationType.updateData(getOilStationType());
        mViewOilstationType.setGetStrListener(s -> {
            mTvOilstationType.setText(s);
            mTvOilstationType.setSelected(false);
            mPresenter.getAllStation();
            mFrame.setVisibility(View.GONE);
        });
    }

    /**
     * Starts the screen in type 0 mode with search tips; the list is cast to ArrayList, so callers
     * must pass an ArrayList, and it must hold at least one tip because initPoints reads the first
     * and last entries.
     */
    public static Intent getIntent(Activity activity, List<Tip> list, int type) {
        Intent intent = new Intent(activity, DriverRouteNewActivity.class);
        intent.putParcelableArrayListExtra(LAT_POINTS, (ArrayList) list);
        intent.putExtra("type", type);
        return intent;
    }


    /**
     * Starts the screen in type 1 mode with a saved route, which initPoints2 reads back through
     * getParcelableExtra.
     */
    public static Intent getIntent(Activity activity, DriverRouteEntity entity, int type) {
        Intent intent = new Intent(activity, DriverRouteNewActivity.class);
        intent.putExtra(ROUTE_ENTITY, entity);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * The first tip becomes the start, the last the end, and any in between become waypoints; with
     * four tips, middle is 2 and mpoint ends up as "lat1,long1|lat2,long2". A single tip makes
     * start and end the same point.
     */
    private void initPoints() {

        if (getTips() != null) {
            Tip start = getTips().get(0);
            Tip end = getTips().get(getTips().size() - 1);
            double sLat = start.getPoint().getLatitude();
            double sLong = start.getPoint().getLongitude();
            double eLat = end.getPoint().getLatitude();
            double eLong = end.getPoint().getLongitude();
            NaviLatLng tEnd = new NaviLatLng(eLat, eLong);
            NaviLatLng tStart = new NaviLatLng(sLat, sLong);
            startList.add(tStart);
            endList.add(tEnd);
            int middle = 0;
            if (getTips().size() > 2) {
                middle = getTips().size() - 2;
                for (int i = 1; i < getTips().size() - 1; i++) {
                    Tip tip = getTips().get(i);
                    double mLat = tip.getPoint().getLatitude();
                    double mLong = tip.getPoint().getLongitude();
                    NaviLatLng mStart = new NaviLatLng(mLat, mLong);
                    mpoint += mLat + "," + mLong + "|";
                    // For a name containing "我的位置", the part after the comma is kept when there
                    // are exactly two parts, otherwise the first part; "我的位置,Park Road" yields
                    // "Park Road". Other names are kept whole.
                    middlestation += (isName(tip.getName()) ? tip.getName().split(",").length == 2 ? tip.getName().split(",")[1] : tip.getName().split(",")[0] : tip.getName()) + ",";
                    wayList.add(mStart);

                }
                // Drops the trailing "|" and "," added in the loop; this branch only runs with at
                // least one waypoint, so both strings are non-empty here.
                mpoint = mpoint().substring(0, mpoint.length() - 1);
                middlestation = middlestation().substring(0, middlestation.length() - 1);
            }

            // The label shows "我的位置" itself, while startstation below keeps the extracted place
            // name for the presenter.
            mTvStart.setText(isName(start.getName()) ? "我的位置" : start.getName());
            mTvPointCount.setText("途经" + middle + "地");
            mTvEnd.setText(isName(end.getName()) ? "我的位置" : end.getName());
            spoint = sLat + "," + sLong;
            startstation = isName(start.getName()) ? start.getName().split(",").length == 2 ? start.getName().split(",")[1] : start.getName().split(",")[0] : start.getName();
            endpoint = eLat + "," + eLong;
            endstation = isName(end.getName()) ? end.getName().split(",").length == 2 ? end.getName().split(",")[1] : end.getName().split(",")[0] : end.getName();
            // Must come after all the fields above are set, because the presenter reads them
            // through the getters to ask whether this route is already collected.
            mPresenter.isCollect();
        }
    }

    /**
     * Rebuilds the point lists from the saved "lat,long" strings; a start or end without a comma
     * is skipped and leaves its list empty.
     */
    private void initPoints2(DriverRouteEntity entity) {
        if (entity != null) {
            // Starts at 1 for a single waypoint without "|"; with "30.1,120.2|30.3,120.4" it
            // becomes 2, and with no waypoint string it becomes 0.
            int middle = 1;
            if (entity.getSpoint().contains(",")) {
                double sLat = Double.valueOf(entity.getSpoint().split(",")[0]);
                double sLong = Double.valueOf(entity.getSpoint().split(",")[1]);
                NaviLatLng tStart = new NaviLatLng(sLat, sLong);
                startList.add(tStart);
            }
            if (entity.getEndpoint().contains(",")) {
                double eLat = Double.valueOf(entity.getEndpoint().split(",")[0]);
                double eLong = Double.valueOf(entity.getEndpoint().split(",")[1]);
                NaviLatLng tEnd = new NaviLatLng(eLat, eLong);
                endList.add(tEnd);
            }
            String point = entity.getMpoint();
            if (!TextUtils.isEmpty(point)) {
                if (point.contains("|")) {
                    String[] pointArray = point.split("\\|");
                    middle = pointArray.length;
                    // Pieces without a comma are skipped here but are still counted in middle
                    // through pointArray.length.
                    for (int i = 0; i < pointArray.length; i++) {
                        String s = pointArray[i];
                        if (s.contains(",")) {
                            double mLat = Double.valueOf(s.split(",")[0]);
                            double mLong = Double.valueOf(s.split(",")[1]);
                            NaviLatLng mStart = new NaviLatLng(mLat, mLong);
                            wayList.add(mStart);
                        }
                    }
                } else {
                    double mLat = Double.valueOf(point.split(",")[0]);
                    double mLong = Double.valueOf(point.split(",")[1]);
                    NaviLatLng mStart = new NaviLatLng(mLat, mLong);
                    wayList.add(mStart);
                }
            } else {
                middle = 0;
            }
            mpoint = point;
            middlestation = entity.getMiddlestation();
            spoint = entity.getSpoint();
            startstation = entity.getStartstation();
            endpoint = entity.getEndpoint();
            endstation = entity.getEndstation();
            mTvStart.setText(startstation);
            mTvPointCount.setText("途经" + middle + "地");
            mTvEnd.setText(endstation);
            // Taking the id from the entity lets delete work even before isCollect answers.
            stjid = entity.getId();
            mPresenter.isCollect();
        }

    }

    /**
     * True when the name contains "我的位置"; the name must not be null because contains is called on
     * it.
     */
    private boolean isName(String name) {
        if (name.contains("我的位置")) {
            return true;
        }
        return false;
    }

    /**
     * Reads the intent each time it is called; returns null when the screen was opened with a
     * saved route instead of tips.
     */
    private List<Tip> getTips() {
        if (getIntent().hasExtra(LAT_POINTS)) {
            return getIntent().getParcelableArrayListExtra(LAT_POINTS);
        } else {
            return null;
        }
    }

    private DriverRouteEntity getRouteInfo() {
        if (getIntent().hasExtra(ROUTE_ENTITY)) {
            return getIntent().getParcelableExtra(ROUTE_ENTITY);
        } else {
            return null;
        }
    }

    /**
     * Type 0 loads tips and type 1 loads the saved entity; a missing or other type loads no points
     * at all. The start and end markers are then added with their icons.
     */
    @Override
    public void initValue() {
        super.initValue();
        if (getIntent().hasExtra("type")) {
            if (getIntent().getIntExtra("type", 0) == 0) {
                initPoints();
            } else if (getIntent().getIntExtra("type", 0) == 1) {
                DriverRouteEntity entity = getRouteInfo();
                initPoints2(entity);
            }
        }
        mStartMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_frist_map))));
        mEndMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end_map))));
    }

    /**
     * Shows route choices three to a row; setLinesData must fill aMapNaviPaths before setNewData,
     * and a tap marks the chip and selects the route at the same position, which relies on the
     * ordering kept by routeOverlays.
     */
    private void initRouteoverlays() {
        //三列
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecycleOverlays.setLayoutManager(manager);
        if (routeOverlayAdapter == null) {
            routeOverlayAdapter = new RouteOverlayAdapter();
        }
        mRecycleOverlays.setAdapter(routeOverlayAdapter);
        setLinesData();
        routeOverlayAdapter.setNewData(aMapNaviPaths);
        routeOverlayAdapter.setOnItemClickListener((adapter, view, position) -> {
            routeOverlayAdapter.setCheck(position);
            changeRoute(position);
        });
    }

    /**
     * 初始化路线覆盖物样式
     */
    private void initRouteOverlayOption() {
        if (routeOverlayOptions == null) {
            routeOverlayOptions = new RouteOverlayOptions();
        }
        routeOverlayOptions.setNormalRoute(BitmapDescriptorFactory.fromResource(R.drawable.line_green).getBitmap());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                location();
                break;
            case R.id.tv_phsz:
                // Shows the route-preference panel together with the dimming cover that closes it.
                mViewCover.setVisibility(View.VISIBLE);
                mRootView.setVisibility(View.VISIBLE);
                break;
            case R.id.view_cover:
                mViewCover.setVisibility(View.GONE);
                mRootView.setVisibility(View.GONE);
                // Recalculates only when a checkbox changed since the panel was opened, then
                // clears the flag so closing again does nothing.
                if (isCheck) {
                    calculateDriveRoute(dbyd, bmsf, bzgs, gsyx);
                }
                isCheck = false;
                break;
            //油种选择
            case R.id.ll_oil_type:
                // Oil types are loaded lazily: the first tap only queries, and
                // queryAllOilsType2View opens the panel when the answer arrives.
                if (map.isEmpty()) {
                    mPresenter.queryAllOilsType();
                    return;
                }
                if (mTvOilType.isSelected()) {
                    mFrame.setVisibility(View.GONE);
                    mTvOilType.setSelected(false);
                } else {
                    mTvOilType.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewOilType.setVisibility(View.VISIBLE);
                }
                updateView(mTvOilBrand, mViewBrand);
                updateView(mTvOilstationType, mViewOilstationType);
                break;
            //品牌选择
            case R.id.ll_oil_brand:
                if (mTvOilBrand.isSelected()) {
                    mTvOilBrand.setSelected(false);
                    mFrame.setVisibility(View.GONE);
                } else {
                    mTvOilBrand.setSelected(true);
                    mFrame.setVisibility(View.VISIBLE);
                    mViewBrand.setVisibility(View.VISIBLE);
                }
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
                updateView(mTvOilType, mViewOilType);
                updateView(mTvOilBrand, mViewBrand);
                break;
            case R.id.tv_route_detail:
                // Packs the current filters, "long,lat" coordinates, strategy and the displayed
                // start and end labels into the request for the detail screen.
                DriverRouteDetailRequestData data = new DriverRouteDetailRequestData(getTvOilsSelect(), getType(), getOrigin(), getDestination(), getWaypoints(), getIshighway(), getTactics(), mTvStart.getText().toString().trim(), mTvEnd.getText().toString().trim());
                // The computed paths travel as a sticky event rather than in the intent, so the
                // detail screen can still pick them up after it registers.
                EventBus.getDefault().postSticky(DriverRouteEvent.newInstance(DriverRouteNewActivity.class.getName(), aMapNaviPaths));
                startActivity(DriverRouteDetailActivity.getIntent(DriverRouteNewActivity.this, data));
                break;
            case R.id.view_cover1:
                // Tapping the cover below an open dropdown closes whichever one is showing and
                // clears every label's selected state.
                if (mViewOilType.getVisibility() == View.VISIBLE || mViewBrand.getVisibility() == View.VISIBLE || mViewOilstationType.getVisibility() == View.VISIBLE) {
                    mFrame.setVisibility(View.GONE);
                    updateView(mTvOilType, mViewOilType);
                    updateView(mTvOilBrand, mViewBrand);
                    updateView(mTvOilstationType, mViewOilstationType);
                }
                break;
            case R.id.tv_route_share:
                // The presenter answers through getShareUrl, which opens the share dialog.
                mPresenter.routeShare();
                break;
            default:
                break;
        }
    }

    /**
     * Clears a dropdown label's selected state and hides its panel, leaving mFrame as it is.
     */
    private void updateView(TextView textView, View targetView) {
        unSelect(textView);
        ViewIsShow(targetView);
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

    /**
     * Selecting each route id on the navi object is what makes getNaviPath return that route, so
     * this leaves the last route selected; changeRoute(0) reselects afterwards. With no overlays
     * the list stays empty and routeDistance keeps its old value.
     */
    private void setLinesData() {
        aMapNaviPaths.clear();
        //设置路线数据
        if (routeOverlays.size() > 0) {
            for (int i = 0; i < routeOverlays.size(); i++) {
                aMapNavi.selectRouteId(routeOverlays.keyAt(i));
                AMapNaviPath naviPath = aMapNavi.getNaviPath();
                aMapNaviPaths.add(naviPath);
                if (i == 0) {
                    double allLength = naviPath.getAllLength();
                    DecimalFormat df = new DecimalFormat("0.00");
                    // For a first route of 123456 metres this gives 123.456 km, which formats to
                    // "123.46".
                    routeDistance = "" + df.format(allLength / 1000d);
                }

            }
        }
    }

    /**
     * 切换当前算好的路线
     */
    public void changeRoute(int position) {
        if (!calculateSuccess) {
            Toast.makeText(DriverRouteNewActivity.this, "请先算路", Toast.LENGTH_SHORT).show();
            return;
        }
        //只有一条路线的情况下不需要做切换
        if (routeOverlays.size() == 1) {
            chooseRouteSuccess = true;
            aMapNavi.selectRouteId(routeOverlays.keyAt(0));
            return;
        }

        // An out-of-range position falls back to the first route.
        if (position >= routeOverlays.size()) {
            position = 0;
        }
        int routeID = routeOverlays.keyAt(position);
        //突出选择的那条路
        for (int i = 0; i < routeOverlays.size(); i++) {
            int key = routeOverlays.keyAt(i);
            // Dims every route to 0.35 first, so after the next step exactly one route is fully
            // opaque.
            routeOverlays.get(key).setTransparency(0.35f);
        }
        RouteOverLay routeOverlay = routeOverlays.get(routeID);
        if (routeOverlay != null) {
            routeOverlay.setTransparency(1);
            routeOverlay.setZindex(zindex++);
        }
        aMapNavi.selectRouteId(routeID);//选中该路线
        chooseRouteSuccess = true;
    }


    /**
     * Converts the four preference flags to a navi strategy, refreshes the stations and starts a
     * multi-point route calculation whose result arrives in onCalculateRouteSuccess.
     */
    private void calculateDriveRoute(boolean dbyd, boolean bmsf, boolean bzgs, boolean gsyx) {
        // onPause removed this listener, so after a pause the instance is fetched again and
        // re-registered, otherwise the calculation result would never reach this activity.
        if (isPause) {
            isPause = false;
            aMapNavi = AMapNavi.getInstance(this);
            aMapNavi.addAMapNaviListener(this);
        }
        try {
            // The flags are passed as dbyd, bzgs, bmsf, gsyx; if the conversion throws, strategy
            // keeps its previous value, 0 before the first success.
            strategy = aMapNavi.strategyConvert(dbyd, bzgs, bmsf, gsyx, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called before the calculation so the stations reflect the current filters, and the
        // presenter reads the new strategy through getTactics.
        mPresenter.getAllStation();
        aMapNavi.calculateDriveRoute(startList, endList, wayList, strategy);
    }


    @Override
    protected IDriverRoute.IPresenter createPresenter() {
        return new DriverRoutePresenter(this);
    }

    @Override
    public String spoint() {
        return spoint;
    }

    @Override
    public String startstation() {
        return startstation;
    }

    @Override
    public String mpoint() {
        return mpoint;
    }

    @Override
    public String middlestation() {
        return middlestation;
    }

    @Override
    public String endpoint() {
        return endpoint;
    }

    @Override
    public String endstation() {
        return endstation;
    }

    /**
     * The displayed oil-type text is itself the filter value sent by the presenter.
     */
    @Override
    public String getTvOilsSelect() {
        return mTvOilType.getText().toString();
    }

    /**
     * Brand id chosen in selectBrand; empty until a brand is picked, and reported through getType.
     */
    String id = "";

    @Override
    public String getType() {
        return id;
    }

    /**
     * Returns "long,lat", the reverse of spoint's "lat,long"; startList must already hold a point
     * since get(0) is called first.
     */
    @Override
    public String getOrigin() {
        if (startList.get(0) != null) {
            return startList.get(0).getLongitude() + "," + startList.get(0).getLatitude();
        }
        return "";
    }

    @Override
    public String getDestination() {
        // Same "long,lat" order as getOrigin, taken from the first end point.
        if (endList.get(0) != null) {
            return endList.get(0).getLongitude() + "," + endList.get(0).getLatitude();
        }
        return "";
    }

    /**
     * Builds "long,lat;long,lat" with the trailing ";" removed, or "" when there are no waypoints;
     * two waypoints give "120.2,30.1;120.4,30.3".
     */
    @Override
    public String getWaypoints() {
        StringBuilder position = new StringBuilder();
        if (wayList.size() > 0) {
            for (NaviLatLng bean : wayList) {
                position.append(bean.getLongitude()).append(",").append(bean.getLatitude()).append(";");
            }
            return position.toString().substring(0, position.toString().length() - 1);
        }
        return "";
    }

    @Override
    public String getIshighway() {
        // Maps the station-type label to the filter value: text containing "高速" gives "1", text
        // containing "线下" gives "0", and anything else such as "全部" gives "".
        String oilStation = mTvOilstationType.getText().toString().trim();
        if (oilStation.contains("高速")) {
            return "1";
        } else if (oilStation.contains("线下")) {
            return "0";
        }
        return "";
    }

    @Override
    public String distance() {
        return routeDistance;
    }

    /**
     * Number of stations in the presenter's last getAllStation answer.
     */
    @Override
    public int stationCount() {
        return stationCount;
    }

    @Override
    public int getTactics() {
        return strategy;
    }

    /**
     * Order matters only for display; the first label maps to the empty highway filter in
     * getIshighway.
     */
    private List<String> getOilStationType() {
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("高速油站");
        typeList.add("线下油站");
        return typeList;
    }


    /**
     * Called by the oil-type view; the new label text becomes getTvOilsSelect for the refetch that
     * follows.
     */
    @Override
    public void onOilsSelect(String itemId, String name) {
        mTvOilType.setText(name);
        mPresenter.getAllStation();
        unSelect(mTvOilType);
        mFrame.setVisibility(View.GONE);
    }


    /**
     * Takes every station marker off the map before a new batch is drawn.
     */
    private void clearMarker() {
        if (markers != null) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

    /**
     * Presenter callback with the stations for the current filters; allList.size() is read before
     * the null check, so the presenter must pass a list.
     */
    @Override
    public void getAllStation(final List<OilStationBean> allList) {
        clearMarker();
        stationCount = allList.size();
        // Map and marker changes are posted to the UI thread, so this works whether or not the
        // presenter calls back from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (allList != null) {
                    for (OilStationBean s : allList) {
                        String longtitude = s.getLongtitude();
                        String latitude = s.getLatitude();
                        // Stations without both coordinates get no marker, but they still count in
                        // stationCount and are still sorted by differData.
                        if (!TextUtils.isEmpty(longtitude) && !TextUtils.isEmpty(latitude)) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude)));
                            markerOptions.icon(getView(s));
                            markerOptions.setFlat(true);
                            marker1 = aMap.addMarker(markerOptions);
                            marker1.setObject(s);
                            markers.add(marker1);
                        }
                    }
                }
            }
        });
        // Runs outside the Runnable, so the highway lists can be updated before the markers are
        // drawn.
        differData(allList);
    }

    /**
     * Splits stations by ishighway, 1 into highWayList and 0 into unHighWayList; any other value
     * goes to neither, and copyStr uses both lists.
     */
    private void differData(List<OilStationBean> allList) {
        highWayList.clear();
        unHighWayList.clear();
        if (allList != null) {
            for (OilStationBean s : allList) {
                if (s.getIshighway() == 1) {
                    highWayList.add(s);
                } else if (s.getIshighway() == 0) {
                    unHighWayList.add(s);
                }
            }
        }
    }

    private void initData(List<OilStationBean> s) {
        if (s != null) {
            highWayList.clear();
            unHighWayList.clear();
            for (OilStationBean o : s) {
                if (o.getIshighway() == 1) {
                    highWayList.add(o);
                } else if (o.getIshighway() == 0) {
                    unHighWayList.add(o);
                }
            }
        } else {
            highWayList.clear();
            unHighWayList.clear();
            //删除原有覆盖物
            if (mineMultiPointOverlay != null) {
                mineMultiPointOverlay.remove();
            }
            if (otherMultiPointOverlay != null) {
                otherMultiPointOverlay.remove();
            }
        }
    }

    /**
     * 初始化我的覆盖物
     */
    private void initMineOverlay() {
        //删除原有覆盖物
        if (mineMultiPointOverlay != null) {
            mineMultiPointOverlay.remove();
        }
        minePoints.clear();
        mineOverlayOptions = new MultiPointOverlayOptions();
        mineOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.oil_icon_mapdwgs));
        mineMultiPointOverlay = aMap.addMultiPointOverlay(mineOverlayOptions);
        for (OilStationBean s : highWayList) {
            String longtitude = s.getLongtitude();
            String latitude = s.getLatitude();
            if (!TextUtils.isEmpty(longtitude) && !TextUtils.isEmpty(latitude)) {
                LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude), false);
                MultiPointItem multiPointItem = new MultiPointItem(latLng);
                multiPointItem.setObject(s);
                minePoints.add(multiPointItem);
            }
        }
        if (mineMultiPointOverlay != null) {
            mineMultiPointOverlay.setItems(minePoints);
            mineMultiPointOverlay.setEnable(true);
        }
    }

    /**
     * 初始化其他覆盖物
     */
    private void initOtherOverlay() {
        //删除原有覆盖物
        if (otherMultiPointOverlay != null) {
            otherMultiPointOverlay.remove();
        }
        otherPoints.clear();
        otherOverlayOptions = new MultiPointOverlayOptions();
        otherOverlayOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.oil_icon_mapdwxx));
        otherMultiPointOverlay = aMap.addMultiPointOverlay(otherOverlayOptions);
        for (OilStationBean s : unHighWayList) {
            String longtitude = s.getLongtitude();
            String latitude = s.getLatitude();
            if (!TextUtils.isEmpty(longtitude) && !TextUtils.isEmpty(latitude)) {
                LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude), false);
                MultiPointItem multiPointItem = new MultiPointItem(latLng);
                multiPointItem.setObject(s);
                otherPoints.add(multiPointItem);
            }
        }
        if (otherMultiPointOverlay != null) {
            otherMultiPointOverlay.setItems(otherPoints);
            otherMultiPointOverlay.setEnable(true);
        }
    }

    @Override
    public void queryAllOilsType2View(Map<String, List<OilsTypeBean>> map) {
        this.map = map;
        if (mViewOilType != null) {
            mViewOilType.updateData(map, false);
            mViewOilType.setOnLayoutListener(this);
            if (mTvOilType.isSelected()) {
                mFrame.setVisibility(View.GONE);
                mTvOilType.setSelected(false);
            } else {
                mTvOilType.setSelected(true);
                mFrame.setVisibility(View.VISIBLE);
                mViewOilType.setVisibility(View.VISIBLE);
                mViewOilType.updateData(map, false);
                mViewOilType.setOnLayoutListener(this);
            }
            updateView(mTvOilBrand, mViewBrand);
            updateView(mTvOilstationType, mViewOilstationType);
        }

    }

    @Override
    public void addRouteForView(DriverRouteCollect s) {
        if (s != null && s.isIsHave()) {
            mTvRouteCollect.setSelected(true);
            stjid = s.getId();
            showToast("收藏成功！");
            EventBus.getDefault().post(MessageEvent.newInstance(DriverRouteNewActivity.class.getName()));
        }
    }

    @Override
    public void removeRouteForView() {
        mTvRouteCollect.setSelected(false);
        showToast("取消收藏！");
        EventBus.getDefault().post(MessageEvent.newInstance(DriverRouteNewActivity.class.getName()));
    }

    @Override
    public void isCollect(DriverRouteCollect data) {
        if (data != null) {
            if (data.isIsHave()) {
                mTvRouteCollect.setSelected(true);
                stjid = data.getId();
            } else {
                mTvRouteCollect.setSelected(false);
            }
        }
    }

    @Override
    public void getShareUrl(ShareEntity data) {
        showShareUrl(data);
    }

    MyDialog shareDialog;

    /**
     * Builds the share dialog each time: WeChat friend uses scene 0, Moments uses scene 1, and
     * copy puts the station list from copyStr on the clipboard, refusing when there are no
     * stations.
     */
    private void showShareUrl(ShareEntity data) {
        shareDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_share_route)
                .setOnclikListenr(view -> {
                    TextView tvShareWx = view.findViewById(R.id.tv_share_wx);
                    TextView tvSharePyq = view.findViewById(R.id.tv_share_pyq);
                    TextView tvTextCopy = view.findViewById(R.id.tv_text_copy);
                    ImageView ivDialogClose = view.findViewById(R.id.iv_dialog_close);

                    tvShareWx.setOnClickListener(view1 -> {
                        shareDialog.closeDialog();
                        isEmptyDrawable(0, data.getUrl(), StringUtils.isEmetyString(data.getTitle()), StringUtils.isEmetyString(data.getDesc()));
                    });
                    tvSharePyq.setOnClickListener(view1 -> {
                        shareDialog.closeDialog();
                        isEmptyDrawable(1, data.getUrl(), StringUtils.isEmetyString(data.getTitle()), StringUtils.isEmetyString(data.getDesc()));
                    });
                    tvTextCopy.setOnClickListener(view1 -> {
                        if (TextUtils.isEmpty(copyStr())) {
                            showToast("该路线没有相关站点！");
                            return;
                        }
                        SystemUtil.copyToClipboard(DriverRouteNewActivity.this, copyStr());
                        ToastHelper.show("已复制到手机粘贴板！");
                    });
                    ivDialogClose.setOnClickListener(v -> shareDialog.closeDialog());
                })
                .build();
        shareDialog.showDialog();
    }

    /**
     * Stops with a toast when WeChat is missing or the server gave no URL; otherwise shares the
     * page with the given scene.
     */
    private void isEmptyDrawable(int wxCircle, String url, String title, String content) {
        if (!IsWeChatInstalled.isWeChatAppInstalled(this)) {
            ToastUtils.showShortToastCenter(this, "您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            shareWeixin(wxCircle, url, title, content);
        } else {
            ToastUtils.showShortToastCenter(this, "分享内容找不到");
        }
    }

    /**
     * 分享到微信
     **/
    protected void shareWeixin(int wxCircle, String url, String title, String content) {
        // The launcher icon is used as the share thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        WeixinShareManager manager = WeixinShareManager.getInstance(this);
        WeixinShareManager.ShareContentWebpage webpage = manager.new ShareContentWebpage(title, content, url, thumb);
        // Scenes 0 and 1 make the same call with wxCircle passed through; any other value shares
        // nothing.
        switch (wxCircle) {
            case 0:
                manager.shareByWeixin(webpage, wxCircle);
                break;
            case 1:
                manager.shareByWeixin(webpage, wxCircle);
                break;
            default:
                break;
        }
    }


    /**
     * For stations X and Y on highways and Z offline between A and B, this returns "A--B
     * 沿途高速站点：X,Y\r\nA--B 沿途线下站点：Z"; a missing group leaves its half empty but keeps the line
     * break, and no stations at all give "".
     */
    private String copyStr() {
        // 高速
        StringBuilder highWayStr = new StringBuilder();
        // 线下
        StringBuilder unHighWayStr = new StringBuilder();
        if (highWayList.size() == 0 && unHighWayList.size() == 0) {
            return "";
        }
        if (highWayList.size() > 0) {
            highWayStr.append(startstation + "--" + endstation + " " + "沿途高速站点：");
            for (OilStationBean s : highWayList) {
                highWayStr.append(s.getName());
                highWayStr.append(",");
            }
            // Removes the trailing comma; the group is non-empty here, so there is always one to
            // remove.
            highWayStr.deleteCharAt(highWayStr.length() - 1);
        }
        if (unHighWayList.size() > 0) {
            unHighWayStr.append(startstation + "--" + endstation + " " + "沿途线下站点：");
            for (OilStationBean s : unHighWayList) {
                unHighWayStr.append(s.getName());
                unHighWayStr.append(",");
            }
            unHighWayStr.deleteCharAt(unHighWayStr.length() - 1);
        }
        return highWayStr.toString() + "\r\n" + unHighWayStr.toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isCheck = true;
        switch (buttonView.getId()) {
            case R.id.cb_dbyd:
                dbyd = isChecked;
                break;
            case R.id.cb_bmsf:
                bmsf = isChecked;
                if (isChecked && gsyx) {
                    mCbGsyx.setChecked(false);
                    gsyx = false;
                }
                break;
            case R.id.cb_bzgs:
                bzgs = isChecked;
                if (isChecked && gsyx) {
                    mCbGsyx.setChecked(false);
                    gsyx = false;
                }
                break;
            case R.id.cb_gsyx:
                gsyx = isChecked;
                if (isChecked) {
                    if (bmsf) {
                        mCbBmsf.setChecked(false);
                        bmsf = false;
                    }
                    if (bzgs) {
                        mCbBzgs.setChecked(false);
                        bzgs = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last station marker added; every station marker is also kept in markers so clearMarker can
     * remove them.
     */
    Marker marker1;
    List<Marker> markers = new ArrayList<>();
    UiSettings uiSettings;
    View view;
    /**
     * Filled by differData from the latest station answer and read by copyStr.
     */
    private List<OilStationBean> highWayList = new ArrayList<>();
    private List<OilStationBean> unHighWayList = new ArrayList<>();

    /**
     * Renders a station marker from a layout: the price is coloured by the highway flag, the
     * currency sign is shown smaller, and the whole view becomes the marker bitmap.
     */
    private BitmapDescriptor getView(OilStationBean bean) {
        view = View.inflate(this, R.layout.layout_oil_marker, null);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        if (bean.getIshighway() == 1) {
            tvPrice.setTextColor(getResources().getColor(R.color.news_color));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color.gray33));
        }
        tvPrice.setText(Html.fromHtml("<small>" + getResources().getString(R.string.rmb) + "</small>" + StringUtils.isEmetyString(bean.getPrice())));
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Highlight marker from onPointClick; it is removed on the next point tap or when the station
     * dialog is closed.
     */
    Marker marker;
    private LinearLayout mLlArea;
    private int stationCount;
    private Marker mEndMarker;
    private MultiPointOverlay mineMultiPointOverlay;
    private MultiPointOverlayOptions mineOverlayOptions;
    List<MultiPointItem> minePoints = new ArrayList<>();
    private MultiPointOverlay otherMultiPointOverlay;
    private Marker mStartMarker;
    private MultiPointOverlayOptions otherOverlayOptions;
    List<MultiPointItem> otherPoints = new ArrayList<>();

    @Override
    public boolean onMarkerClick(Marker marker) {
        aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        if (marker.getObject() instanceof OilStationBean) {
            showOilStationDialog((OilStationBean) marker.getObject());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters and destroys the navi instance along with the map view.
        super.onDestroy();
        mMapview.onDestroy();
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.destroy();
    }

    //生命周期管理
    @Override
    public void onResume() {
        super.onResume();
        mMapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, navi callbacks are not received; calculateDriveRoute sees isPause and
        // registers again.
        isPause = true;
        mMapview.onPause();
        aMapNavi.removeAMapNaviListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInitNaviFailure() {
        Log.e("error", "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        // The first calculation uses the default flags, with only gsyx on.
        calculateDriveRoute(dbyd, bmsf, bzgs, gsyx);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        if (aMap != null) {
            aMap.clear(true);
            mPresenter.getAllStation();
        }
        routeOverlays.clear();
        //获取路径规划线路，显示到地图上
        HashMap<Integer, AMapNaviPath> paths = aMapNavi.getNaviPaths();
        for (int i = 0; i < ints.length; i++) {
            AMapNaviPath path = paths.get(ints[i]);
            if (path != null) {
                drawRoutes(ints[i], path);
            }
        }
        initRouteoverlays();
        // Selects the first route on the map and marks it in the chooser so both show the same
        // route.
        changeRoute(0);
        //默认第一项选中显示
        if (routeOverlayAdapter != null) {
            routeOverlayAdapter.setCheck(0);
        }

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public int bindLayoutId() {
        // Layout that must contain every view id looked up in initViews.
        return R.layout.activity_oilstation_map_driving_route;
    }

    @Override
    protected boolean isExistHead() {
        // This screen draws its own back button instead of the base activity's header.
        return false;
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onStopSpeaking() {

    }

    /**
     * Each successful draw marks the calculation as done, flattens the camera and adds the route
     * without traffic colouring or traffic lights; zoomToSpan runs for every route, so the last
     * one drawn sets the final view.
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {
        calculateSuccess = true;
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setTrafficLine(false);
        routeOverLay.setRouteOverlayOptions(routeOverlayOptions);
        routeOverLay.zoomToSpan();
        routeOverLay.setTrafficLightsVisible(false);
        routeOverLay.addToMap();
        // Stored under its route id so changeRoute and setLinesData can find it again.
        routeOverlays.put(routeId, routeOverLay);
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
    public void onPlayRing(int i) {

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
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public int getTacticcount() {
        return 0;
    }

    @Override
    public void selectBrand(String oilTypeId, String brandName) {
        unSelect(mTvOilBrand);
        mFrame.setVisibility(View.GONE);
        mTvOilBrand.setText(brandName);
        id = oilTypeId;
        mPresenter.getAllStation();
    }


    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(multiPointItem.getLatLng());
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.oil_icon_mapdw_pre)));
        markerOption.setFlat(true);
        markerOption.draggable(false);
        markerOption.anchor(0.5f, 0.5f);
        marker = aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showOilStationDialog((OilStationBean) multiPointItem.getObject());
        return true;
    }

    /**
     * Shows a station card that cannot be dismissed by back or an outside tap, only by its close
     * icon, which also removes the highlight marker.
     */
    private void showOilStationDialog(OilStationBean s) {
        oilStationDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_oilstation_detail)
                .setOnclikListenr(view -> {
                    CircleImageView circleImageView = view.findViewById(R.id.iv_oil_station_bg);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    TextView tvTypeBg = view.findViewById(R.id.tv_oil_type_bg);
                    TextView tvHighwayType = view.findViewById(R.id.tv_highway_type);
                    TextView tvOilPrice = view.findViewById(R.id.tv_oil_price);
                    TextView tvDistance = view.findViewById(R.id.tv_distance);
                    TextView tvAddress = view.findViewById(R.id.tv_address);
                    ImageView tvGo = view.findViewById(R.id.tv_go_navigation);
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    circleImageView.setVisibility(View.GONE);
                    tvName.setText(s.getName());
                    tvAddress.setText(s.getAddress());
                    tvDistance.setText(s.getDistance());
                    tvTypeBg.setText(s.getStationtypename());
                    // The two nested small tags shrink the currency sign and the "/L起" suffix
                    // around the price.
                    tvOilPrice.setText(Html.fromHtml("<small><small>¥</small></small>" + s.getPrice() + "<small><small>/L起</small></small>"));
                    tvHighwayType.setBackground(DrawableUtil.getDrawable(DpUtil.dip2px(9), Color.parseColor("#FFF5EA")));
                    tvHighwayType.setPadding(DpUtil.dip2px(7), DpUtil.dip2px(2), DpUtil.dip2px(7), DpUtil.dip2px(2));
                    tvHighwayType.setText(s.getHighwaylist());
                    ivClose.setOnClickListener(view12 -> {
                        oilStationDialog.closeDialog();
                        if (marker != null) {
                            marker.remove();
                        }
                    });
                    tvGo.setOnClickListener(view12 -> {
                        // Navigation starts from the last location stored in utils_sp and ends at
                        // the station, whose latitude and longitude strings must parse as numbers.
                        double souceLatTude = (double) utils_sp.get("latitude", 0f);
                        double sourceLongitude = (double) utils_sp.get("longitude", 0f);
                        Poi start = new Poi("", new LatLng(souceLatTude, sourceLongitude), "");
                        Poi end = new Poi(s.getAddress(), new LatLng(Double.valueOf(s.getLatitude()), Double.valueOf(s.getLongtitude())), "");
                        MapGoNavi.goGDNavi(getApplicationContext(), start, end, new NaviCallback());
                    });

                    // Tapping anywhere else on the card opens the station detail with its tjid and
                    // distance.
                    view.setOnClickListener(view1 -> {
                        startActivity(OilStationDetailActivity.newIntent(DriverRouteNewActivity.this, s.getTjid(), s.getDistance()));
                    });

                })
                .build();
        oilStationDialog.setCanceledOnTouchOutside(false);
        oilStationDialog.setCancelable(false);
        oilStationDialog.showDialog();
    }

    /**
     * Set by any checkbox change and consumed when the preference panel's cover is tapped.
     */
    private boolean isCheck;
    /**
     * Set in onPause and cleared in calculateDriveRoute once the listener is registered again.
     */
    private boolean isPause;
    /**
     * Last strategy from strategyConvert, reported to the presenter through getTactics.
     */
    int strategy = 0;
}
