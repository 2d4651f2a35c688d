/*
 * Turns a departure and a destination, received as city and district strings, into driving routes
 * for four strategies. Each route's distance and time are shown, plus an estimated cost once a
 * price per kilometre is typed. The busy flag makes lookups run one at a time: planNext waits for
 * the navigator to initialise, geocodes the start and then the end, then asks for the route of the
 * first queued strategy. Each callback clears busy and calls planNext again until the queue is
 * empty. Routes are kept per strategy, and the one for driverType supplies distancFee, the
 * kilometres that the typed price multiplies into tvMoney.
 */
package com.galtenia.tapp.ui.driver.mine.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StokeQueryActivity extends AppToolbarActivity implements AMapNaviListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time_lowerest)
    TextView tvTimeLowerest;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.rl_time_lowerest)
    LinearLayout rlTimeLowerest;
    @BindView(R.id.tv_distance_lowerest)
    TextView tvDistanceLowerest;
    @BindView(R.id.tv_distance_distance)
    TextView tvDistanceDistance;
    @BindView(R.id.rl_distance_lowerest)
    LinearLayout rlDistanceLowerest;
    @BindView(R.id.tv_yongdu_lowerest)
    TextView tvYongduLowerest;
    @BindView(R.id.tv_distance_yongdu)
    TextView tvDistanceYongdu;
    @BindView(R.id.rl_yongdu_lowerest)
    LinearLayout rlYongduLowerest;
    @BindView(R.id.tv_fee_lowerest)
    TextView tvFeeLowerest;
    @BindView(R.id.tv_distance_fee)
    TextView tvDistanceFee;
    @BindView(R.id.rl_fee_lowerest)
    LinearLayout rlFeeLowerest;
    @BindView(R.id.et_Recharge)
    EditText etRecharge;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * The highlighted strategy; only its route's kilometres feed tvMoney.
     */
    public int driverType = ECAR_TIME_FIRST;
    /**
     * Stays 0 until the driverType route arrives, so a price typed before then multiplies by 0.
     */
    private double distancFee = 0.00;
    private boolean firstNavigation = false;
    public static final int ECAR_AVOID_JAM = 1;
    public static final int ECAR_DIS_FIRST = 2;
    public static final int ECAR_FEE_FIRST = 3;
    public static final int ECAR_TIME_FIRST = 4;
    /**
     * Extra keys; StokeActivity writes the same literal strings.
     */
    public static final String SCITY = "scity";
    String sCity;
    public static final String SDISTRICT = "sDistrict";
    String sDistrict;
    public static final String ECITY = "ecity";
    String eCity;
    public static final String EDISTRICT = "eDistrict";
    String eDistrict;
    /**
     * Trimmed text of the price field, refreshed on every edit; while it is empty, no row shows a
     * fee.
     */
    private String sString;
    public static final String DISTANCE = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stoke_query);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Queues time first (driverType's starting value), then fee, distance and jam; only the first
     * initMap call creates the navigator, and routes arrive in this queue order once it is ready.
     */
    public void initView() {
        getOtherActivityData();
        initMap(driverType);
        initMap(ECAR_FEE_FIRST);
        initMap(ECAR_DIS_FIRST);
        initMap(ECAR_AVOID_JAM);
        initEditText();
    }

    /**
     * 初始化充值的EditText
     */
    private void initEditText() {
        InputFilter[] filter = new InputFilter[2];
        // With maxLength 6 and 2 decimals, the constructor recomputes the whole-number limit as 6
        // - 2 - 1 = 3; LengthFilter then caps the text at 8 characters.
        filter[0] = new CashierInputFilter(6, 3, 2, "etInputMoney");
        filter[1] = new InputFilter.LengthFilter(8);
        etRecharge.setFilters(filter);
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sString = etRecharge.getText().toString().trim();
                if (TextUtils.isEmpty(sString)) {
                    tvMoney.setText("0元");
                } else {
                    // Example: 12.35 km at a typed 2.5 gives 30.875 before Arith.round to 2
                    // places.
                    tvMoney.setText("约" + Arith.round(distancFee * Double.parseDouble(sString), 2) + "元");
                }
                // Loops only over strategies that already have a route, so showRoute never meets a
                // missing key; each row gains or loses its fee to match the new text.
                for (int i = 0; i < routes.size(); i++) {
                    showRoute(routes.keyAt(i));
                }
            }


        });
    }

    public void getOtherActivityData() {
        Intent intent = getIntent();
        sCity = intent.getStringExtra(SCITY);
        sDistrict = intent.getStringExtra(SDISTRICT);
        eCity = intent.getStringExtra(ECITY);
        eDistrict = intent.getStringExtra(EDISTRICT);
        // Missing extras become empty, so the geocode queries built with sCity + sDistrict never
        // contain the word null, which Java string concatenation would insert.
        if (TextUtils.isEmpty(sCity)) {
            sCity = "";
        }
        if (TextUtils.isEmpty(sDistrict)) {
            sDistrict = "";
        }
        if (TextUtils.isEmpty(eCity)) {
            eCity = "";
        }
        if (TextUtils.isEmpty(eDistrict)) {
            eDistrict = "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initMap never ran; the listener is removed before destroy so navigator callbacks
        // stop reaching this finished activity.
        if (aMapNavi != null) {
            aMapNavi.removeAMapNaviListener(this);
            aMapNavi.destroy();
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_time_lowerest, R.id.rl_distance_lowerest, R.id.rl_yongdu_lowerest, R.id.rl_fee_lowerest})
    public void onViewClicked(View view) {
        firstNavigation = true;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // A row click queues a fresh route for its strategy behind any still waiting; the old
            // route stays in routes until the new one replaces it, and tvMoney follows the new
            // choice only when that route reaches showRoute.
            case R.id.rl_time_lowerest:
                driverType = ECAR_TIME_FIRST;
                initMap(ECAR_TIME_FIRST);

                break;
            case R.id.rl_distance_lowerest:
                driverType = ECAR_DIS_FIRST;
                initMap(ECAR_DIS_FIRST);
                break;
            case R.id.rl_yongdu_lowerest:
                driverType = ECAR_AVOID_JAM;
                initMap(ECAR_AVOID_JAM);
                break;
            case R.id.rl_fee_lowerest:
                driverType = ECAR_FEE_FIRST;
                initMap(ECAR_FEE_FIRST);
                break;
        }
        changeColor(driverType);
    }

    /**
     * 改变点击事件字体的颜色
     *
     * @param identfy
     */
    private void changeColor(int identfy) {
        // The chosen strategy's label and value share the highlight colour, while every other row
        // gets the plain label and value colours; an id outside the four cases leaves all colours
        // untouched.
        switch (identfy) {
            case ECAR_AVOID_JAM:
                tvTimeLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistance.setTextColor(Color.parseColor("#333333"));
                tvDistanceLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceDistance.setTextColor(Color.parseColor("#333333"));
                tvYongduLowerest.setTextColor(Color.parseColor("#2ecc71"));
                tvDistanceYongdu.setTextColor(Color.parseColor("#2ecc71"));
                tvFeeLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceFee.setTextColor(Color.parseColor("#333333"));
                break;
            case ECAR_DIS_FIRST:
                tvTimeLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistance.setTextColor(Color.parseColor("#333333"));
                tvDistanceLowerest.setTextColor(Color.parseColor("#2ecc71"));
                tvDistanceDistance.setTextColor(Color.parseColor("#2ecc71"));
                tvYongduLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceYongdu.setTextColor(Color.parseColor("#333333"));
                tvFeeLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceFee.setTextColor(Color.parseColor("#333333"));
                break;
            case ECAR_FEE_FIRST:
                tvTimeLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistance.setTextColor(Color.parseColor("#333333"));
                tvDistanceLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceDistance.setTextColor(Color.parseColor("#333333"));
                tvYongduLowerest.setTextColor(Color.parseColor("#999999"));
                tvDistanceYongdu.setTextColor(Color.parseColor("#333333"));
                tvFeeLowerest.setTextColor(Color.parseColor("#2ecc71"));
                tvDistanceFee.setTextColor(Color.parseColor("#2ecc71"));
                break;
            case ECAR_TIME_FIRST:
                setTvTextColor(tvTimeLowerest, "#2ecc71");
                setTvTextColor(tvDistance, "#2ecc71");
                setTvTextColor(tvDistanceLowerest, "#999999");
                setTvTextColor(tvDistanceDistance, "#333333");
                setTvTextColor(tvYongduLowerest, "#999999");
                setTvTextColor(tvDistanceYongdu, "#333333");
                setTvTextColor(tvFeeLowerest, "#999999");
                setTvTextColor(tvDistanceFee, "#333333");
                break;

        }
    }

    private void setTvTextColor(TextView tv, String color) {
        tv.setTextColor(Color.parseColor(color));
    }


    private AMapNavi aMapNavi = null;
    private GeocodeSearch geocodeSearch;
    private boolean naviReady;
    private boolean busy;
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    /**
     * Strategies waiting for their route, planned one at a time in this order.
     */
    private List<Integer> waiting = new ArrayList<>();
    /**
     * The last route of each strategy.
     */
    private SparseArray<AMapNaviPath> routes = new SparseArray<>();

    /**
     * Plans the route between the chosen start and end with the strategy named, on the navigator; its
     * distance, time and fee fill the strategy's row.
     */
    private void initMap(int identfy) {
        // The first call creates the geocoder and the navigator and registers this activity with
        // both; later calls only queue.
        if (aMapNavi == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            aMapNavi = AMapNavi.getInstance(this);
            aMapNavi.addAMapNaviListener(this);
        }
        // Duplicates are kept, so a strategy queued twice is planned twice.
        waiting.add(identfy);
        planNext();
    }

    /**
     * Once the navigator is ready and nothing is under way: the start and end are first looked up to their
     * points (city and district), then the first waiting strategy's route is calculated.
     */
    private void planNext() {
        // Whichever callback later clears the blocking condition (onInitNaviSuccess, a geocode
        // result or a route result) calls planNext again.
        if (!naviReady || busy || waiting.isEmpty()) {
            return;
        }
        busy = true;
        // Start and end are kept once found and reused for every later strategy, so only the first
        // pass geocodes; each query is city plus district, searched within that city.
        if (startPoint == null) {
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(sCity + sDistrict, sCity));
        } else if (endPoint == null) {
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(eCity + eDistrict, eCity));
        } else {
            List<NaviLatLng> from = new ArrayList<>();
            from.add(startPoint);
            List<NaviLatLng> to = new ArrayList<>();
            to.add(endPoint);
            // The head is read but not removed, so the route callbacks can tell which strategy the
            // result belongs to.
            aMapNavi.calculateDriveRoute(from, to, strategy(waiting.get(0)));
        }
    }

    /**
     * The navigator's strategy for a row: time first takes the highway, distance first keeps off it, the others
     * avoid jams or tolls.
     */
    private int strategy(int identfy) {
        // For each of the four known ids, exactly one of the first four flags is true; if the call
        // throws, 0 is used as the strategy.
        try {
            return aMapNavi.strategyConvert(identfy == ECAR_AVOID_JAM, identfy == ECAR_DIS_FIRST,
                    identfy == ECAR_FEE_FIRST, identfy == ECAR_TIME_FIRST, false);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows a strategy's route in its row: kilometres, hours and minutes, and with a price per kilometre the fee;
     * the chosen strategy's kilometres price the amount.
     */
    private void showRoute(int identfy) {
        AMapNaviPath path = routes.get(identfy);
        // Example: a length of 12345 gives 12.345 before Arith.round to 2 places, and
        // DecimalFormat 0.00 shows a whole 12 as 12.00.
        double km = Arith.round(path.getAllLength() / 1000d, 2);
        // Integer division splits the time: 5430 gives 5430 / 3600 = 1 hour and 5430 / 60 % 60 =
        // 30 minutes.
        String text = new DecimalFormat("0.00").format(km) + "公里  " + path.getAllTime() / 3600 + "小时"
                + path.getAllTime() / 60 % 60 + "分";
        if (!TextUtils.isEmpty(sString)) {
            text += "  约" + Arith.round(km * Double.parseDouble(sString), 2) + "元";
        }
        // Any id other than the three named ones falls to the fee row.
        TextView row = identfy == ECAR_TIME_FIRST ? tvDistance : identfy == ECAR_DIS_FIRST ? tvDistanceDistance
                : identfy == ECAR_AVOID_JAM ? tvDistanceYongdu : tvDistanceFee;
        row.setText(text);
        // Only the highlighted strategy's route sets distancFee, which the text watcher also
        // multiplies by the price.
        if (identfy == driverType) {
            distancFee = km;
            if (!TextUtils.isEmpty(sString)) {
                tvMoney.setText("约" + Arith.round(distancFee * Double.parseDouble(sString), 2) + "元");
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Cleared first, so the planNext below, or a later initMap, can start the next step.
        busy = false;
        // i is the geocode result code; a success that returns no address counts as a failure too.
        if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult.getGeocodeAddressList().isEmpty()) {
            // Without both ends no strategy can be planned.
            waiting.clear();
            // A still-null startPoint means the start lookup is the one that failed.
            ToastUtils.showLongToastCenter(this, startPoint == null ? "未找到出发地" : "未找到目的地");
            return;
        }
        LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
        // planNext always geocodes the start before the end, so a null startPoint means this
        // result is the start.
        if (startPoint == null) {
            startPoint = new NaviLatLng(point.getLatitude(), point.getLongitude());
        } else {
            endPoint = new NaviLatLng(point.getLatitude(), point.getLongitude());
        }
        planNext();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onInitNaviSuccess() {
        // Navigator setup finishes asynchronously, so the routes queued in initView wait until
        // this point.
        naviReady = true;
        planNext();
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // The navigator tells every listener: only a route this screen asked for is taken.
        if (!busy) {
            return;
        }
        busy = false;
        // remove(0) with an int literal uses the index overload and returns the head strategy id.
        int identfy = waiting.remove(0);
        // getNaviPath returns the route just calculated; it is stored before showRoute reads it.
        routes.put(identfy, aMapNavi.getNaviPath());
        showRoute(identfy);
        planNext();
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // A failed strategy is dropped without touching its row, and the queue moves on.
        if (!busy) {
            return;
        }
        busy = false;
        waiting.remove(0);
        planNext();
    }

    @Override
    public void onInitNaviFailure() {

    }

    /**
     * The remaining navigator callbacks concern live guidance, which this activity does not start,
     * and are left empty.
     */
    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Only the int[] route overloads above advance the queue; these result-object overloads do
     * nothing.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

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
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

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
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }


    /**
     * Keeps the price field to digits and a single dot, with at most POINTER_AFTER_LENGTH
     * decimals. A leading dot or zero becomes 0, a second leading zero is blocked, and any value
     * at or above Integer.MAX_VALUE is refused. Returning dest.subSequence(dstart, dend) keeps the
     * replaced range unchanged, which refuses the edit, and returning "" drops the typed text.
     */
    public class CashierInputFilter implements InputFilter {
        Pattern mPattern;
        private final String POINTER = ".";
        private final String ZERO = "0";
        private int _maxLength = 10;

        private final int MAX_VALUE = Integer.MAX_VALUE;
        //小数点后的数字的位数
        private int POINTER_AFTER_LENGTH = 2;
        //小数点前的数字的位数
        private int POINTER_BEFORE_LENGTH = 7;
        private String flag;

        public CashierInputFilter(int maxLength, int pointerBeforeLength, int pointerAfterLength, String flag) {
            this._maxLength = maxLength;
            this.POINTER_BEFORE_LENGTH = pointerBeforeLength;
            this.POINTER_AFTER_LENGTH = pointerAfterLength;
            this.flag = flag;
            // The pattern matches any run of digits and dots, so pasted text with two dots passes
            // it and is refused later by the number parse.
            this.mPattern = Pattern.compile("([0-9]|\\.)*");
            // Overrides the value passed in: with 6 and 2 this gives 3.
            this.POINTER_BEFORE_LENGTH = maxLength - POINTER_AFTER_LENGTH - 1;

        }

        /**
         * Leaves the defaults of 7 whole digits and 2 decimals.
         */
        public CashierInputFilter() {
            this.mPattern = Pattern.compile("([0-9]|\\.)*");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = dest.toString();
            //验证删除等按键
            if (TextUtils.isEmpty(sourceText)) {
                // A deletion arrives with empty source; returning "" lets the removal stand.
                return "";
            }
            //验证输入的是否是数字或者“.”；
            Matcher matcher = mPattern.matcher(source);
            //当dest中已经出现小数点
            if (destText.contains(POINTER)) {
                //输入的字符不为数字或者点“.”，不输入
                if (!matcher.matches()) {
                    return "";
                } else {
                    // 如果dest中已经有.了，判断输入的字符是不是.，如果是无效，（就是不能输入两个点）
                    if (POINTER.equals(source)) {
                        return "";
                    }
                    //查找小数点的位置
                    int pIndex = destText.indexOf(POINTER);
                    // Example: dest 12.3 with the caret at its end gives dend 4 and pIndex 2, so
                    // length 2 allows one more digit to make 12.34; at 12.34, length 3 is over 2
                    // and the next digit is refused.
                    int length = dend - pIndex;
                    //小数点前的位数已满，不输入
                    if (dstart == POINTER_BEFORE_LENGTH) {
                        // Example: with 123.4, typing at index 3, just before the dot, would add a
                        // fourth whole digit, so the edit is refused.
                        if (pIndex == POINTER_BEFORE_LENGTH) {
                            return dest.subSequence(dstart, dend);
                        }
                    }
                    //小数点后两位以上停止输入
                    if (length > POINTER_AFTER_LENGTH) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            } else {
                //输入的字符不为数字或者点“.”
                if (!matcher.matches()) {
                    return "";
                } else {
                    //小数点前的位数已满，补上小数部分
                    if (dstart == POINTER_BEFORE_LENGTH) {
                        if (sourceText.contains(".")) {
                            // Example: dest 123 and typing 4 at index 3 returns .00, giving 123.00
                            // instead of 1234; typing a dot there also gives 123.00.
                            return dest.subSequence(dstart, dend) + sourceText + ZERO + ZERO;
                        } else {
                            return dest.subSequence(dstart, dend) + POINTER + ZERO + ZERO;
                        }
                    }
                    //第一位输入.或0时，显示为0
                    if ((POINTER.equals(source) || ZERO.equals(source))
                            && TextUtils.isEmpty(destText)) {
                        // Typing either 0 or a dot into an empty field yields 0.
                        return ZERO;
                    }
                    //开头不能出现两个0；
                    if (!TextUtils.isEmpty(destText) && destText.length() >= 2 || ZERO.equals(source)) {
                        //取出第一个数字
                        String firstDest = destText.substring(0, 1);
                        //有两位以上就取出第二个数字，否则取输入的字符；
                        String lastDest = "";
                        if (destText.length() >= 2) {
                            lastDest = destText.substring(1, 2);
                        } else {
                            lastDest = "" + source;
                        }
                        if (ZERO.equals(firstDest) && ZERO.equals(lastDest)) {
                            return "";
                        }
                    }
                }

            }

            //在第一个条件和第二个条件的限制范围内，还可能超出最大值，这里要特殊处理
            Double sumText;
            try {
                // Joins dest and source in that order whatever the caret position; text that is
                // not a number is refused.
                sumText = Double.parseDouble(destText + sourceText);
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
            // A value of Integer.MAX_VALUE (2147483647) or more refuses the edit.
            if (sumText >= MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }

            // The typed text replaces the selected range, which is empty for a plain insertion.
            return sourceText;
        }
    }
}
