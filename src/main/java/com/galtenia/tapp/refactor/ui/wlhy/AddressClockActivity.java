/*
 * Shows the device's live position on a map, turns it into an address, and lets the driver confirm
 * loading or unloading at the address passed to start(). initValue checks GPS and location
 * permission, and only after they pass is onMyLocationChange registered. Each position fix stores
 * the coordinates, recentres the camera and starts an asynchronous reverse-geocode.
 * onRegeocodeSearched then compares the result with the target address and sets status and the
 * in-area label. The confirm click refuses to submit until coordinates and status exist, then
 * passes them to the presenter with the photos and remark; addressClock2View broadcasts the change
 * and closes.
 */
package com.galtenia.tapp.refactor.ui.wlhy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_add_delete.AddDelRecyclerView;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IAddressClock;
import com.galtenia.tapp.refactor.network.mvp.presenter.wlhy.AddressClockPresenter;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.GPSUtil;

import java.util.ArrayList;

/**
 * 智慧物流打卡判断所在区域地图位置Activity
 */

public class AddressClockActivity extends BaseMvpActivity<IAddressClock.IPresenter> implements IAddressClock.IView,
        View.OnClickListener, AMapLocationListener, AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Taken once from mMapView in initViews; the null check there keeps setMapViewData from
     * running a second time.
     */
    private AMap aMap = null;
    /**
     * Stays null until the first handled reverse-geocode result; onClick blocks submission while
     * it is null. It is "4" or "3" for type 1 and "6" or "5" for any other type.
     */
    private String status = null;
    // 经纬度
    private double mLatitude;
    /**
     * Both coordinates start at 0 and are written only by onMyLocationChange, so the confirm check
     * reads 0 as no fix yet.
     */
    private double mLongitude;

    private MapView mMapView;
    private TextView mTvTargetAddress, tv_txt2;
    private TextView mTvReposition;
    private TextView mTvAddressDetail;
    private TextView mTvIsNormal;
    private AddDelRecyclerView mRvAddDel;
    private EditText mEtRemark;
    private Button mBtnConfirm;
    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    /**
     * Last fix as a LatLng; the reposition button does nothing while it is null.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;

    /**
     * The extras keys are read back by the getters below. Type 1 selects the loading texts and
     * status codes, and any other value selects the unloading ones.
     */
    public static void start(Activity activity, int type, String waybillId, String bookingNoteId,
                             String address, String cardNumber) {
        Intent intent = new Intent(activity, AddressClockActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_waybill_id", waybillId);
        intent.putExtra("key_booking_note_id", bookingNoteId);
        intent.putExtra("key_address", address);
        intent.putExtra("key_card_number", cardNumber);
        activity.startActivity(intent);
    }

    @Override
    protected IAddressClock.IPresenter createPresenter() {
        return new AddressClockPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMapView = (MapView) findViewById(R.id.map_view);
        mTvTargetAddress = (TextView) findViewById(R.id.tv_target_address);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);
        mTvReposition = (TextView) findViewById(R.id.tv_reposition);
        mTvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        mTvIsNormal = (TextView) findViewById(R.id.tv_is_normal);
        mRvAddDel = (AddDelRecyclerView) findViewById(R.id.rv_add_del);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The geocoder reports to this activity, so every asynchronous result comes back through
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        if (aMap == null) {
            aMap = mMapView.getMap();
            setMapViewData();

        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mTvReposition.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // A missing type reads as -1 and so falls to the unloading texts.
        setHeadTitle(getType() == 1 ? "确认装货" : "确认卸货");
        mTvTargetAddress.setBackground(DrawableUtil.getDrawable(0.0f, 0x606397FF,
                getResources().getDimensionPixelOffset(R.dimen.dp0_5), 0x606397FF));
        String tarAddress = getType() == 1 ? "装货位置" : "卸货位置";
        tarAddress = tarAddress + "：" + getAddress();
        mTvTargetAddress.setText(tarAddress);

        // The add button goes straight to camera capture; the picked image arrives in takeSuccess.
        mRvAddDel.setonAddClickListener(() -> TakePhotoUtil.onPickFromCapture(getTakePhoto(), null));

        mBtnConfirm.setText(getType() == 1 ? "确认装货" : "确认卸货");
        tv_txt2.setText("上传" + (getType() == 1 ? "装" : "卸") + "车图（需将车牌拍摄清楚）");
        // Runs last, after initViews has created aMap, because the permission callbacks register a
        // listener on it.
        checkLocationPermissions();
    }

    /**
     * Gated on GPSUtil.openGps. On API 23 and above both location permissions are requested, and
     * the position listener is registered only if they are granted; a refusal shows the
     * settings-permission dialog instead. Without GPS, a non-cancelable dialog offers the location
     * settings screen with request code 10010. onActivityResult then re-runs this check, so the
     * prompt repeats until GPS is on or the user taps cancel.
     */
    private void checkLocationPermissions() {
        // 检查系统GPS
        boolean hasGps = GPSUtil.openGps(this);
        if (hasGps) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 动态权限申请
                RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                // 用户已经同意该权限
                                aMap.setOnMyLocationChangeListener(this);
                            } else {
                                DialogUtil.showSettingPermissionDialog(this);
                            }
                        });
            } else {
                // Below API 23, no runtime request is made before the listener is registered.
                aMap.setOnMyLocationChangeListener(this);
            }

        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.setting, (dialog, which) -> {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10010);
                    }).setCancelable(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is re-run for any result code, because only the GPS state itself decides what
        // happens next.
        if (requestCode == 10010) {
            checkLocationPermissions();
        }
    }

    private void setMapViewData() {
        //设置地图属性
        uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-150);

        //设置定位小蓝点
        initLocationStyle();
    }

    private void initLocationStyle() {
        //定位模式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        myLocationStyle.interval(10000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
        //定位区域的背景色
        myLocationStyle.radiusFillColor(android.graphics.Color.parseColor("#2467E985"));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the map's own locating with the style above; its fixes are what reach
        // onMyLocationChange.
        aMap.setMyLocationEnabled(true);
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Wraps the single captured path in a list, because addAll takes a collection.
        mRvAddDel.addAll(new ArrayList<String>() {{
            add(result.getImage().getOriginalPath());
        }});
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Cleared after destroy so the destroyed map view is not kept by this activity.
        mMapView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Double.MIN_VALUE is the smallest positive double, not a negative sentinel. The
                // check rejects exactly 0 or that value for either coordinate. It also rejects a
                // null status, which means a fix may exist but no geocode result has been handled
                // yet.
                if (mLatitude == 0 || mLatitude == Double.MIN_VALUE
                        || mLongitude == 0 || mLongitude == Double.MIN_VALUE
                        || status == null) {
                    ToastHelper.show("获取定位失败！，请重新定位！");
                    return;
                }
                // Longitude is passed before latitude, both as decimal strings from
                // String.valueOf.
                mPresenter.addressClock(getWaybillId(), getBookingNoteId(), String.valueOf(mLongitude),
                        String.valueOf(mLatitude), status, getCardNumber(), mRvAddDel.getDataList(), getReason());
                break;
            case R.id.tv_reposition:
                if (latLng != null) {
                    // Zooms to level 17, then centres on the last fix, the same two steps
                    // onMyLocationChange performs.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
                break;
        }
    }

    @Override
    public int getType() {
        // Missing extras give a type of -1, empty ids, and a null address or card number.
        if (getIntent() != null) {
            return getIntent().getIntExtra("key_type",-1);
        }
        return -1;
    }

    @Override
    public String getWaybillId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_waybill_id");
        }
        return "";
    }

    @Override
    public String getBookingNoteId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_booking_note_id");
        }
        return "";
    }

    @Override
    public String getAddress() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_address");
        }
        return null;
    }

    @Override
    public String getCardNumber() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_card_number");
        }
        return null;
    }

    /**
     * 判断当前位置是否在装货位置
     */

    private boolean getIsRegion(String address, String mAddress) {
        // An empty target address throws here, and the exception escapes out of
        // onRegeocodeSearched. The address is trimmed and split on single spaces, and the last
        // token is kept. If there are at least three tokens and the last is "市辖区", the one before
        // it is kept instead. For example, "A省 B市 市辖区" yields "B市" and "A省 B市 C区" yields "C区". A
        // single token uses the untrimmed address.
        if (TextUtils.isEmpty(address)) {
            throw new NullPointerException("传进来的地址是为空");
        }
        String[] str = address.trim().split(" ");
        String address1;
        if (str.length > 1) {
            if (str.length > 2 && TextUtils.equals(str[(str.length - 1)], "市辖区")) {
                address1 = str[(str.length - 2)];
            } else {
                address1 = str[(str.length - 1)];
            }
        } else {
            address1 = address;
        }
        Logger.d("address1==>" + address1);
        // A plain substring test against the geocoded address, so any formatted address containing
        // the kept token counts as inside the area.
        return mAddress.contains(address1);
    }

    @Override
    public String getReason() {
        // The trimmed remark is what onClick sends as the reason.
        return mEtRemark.getText().toString().trim();
    }

    @Override
    public void addressClock2View() {
        // Announces the waybill change through the event bus before closing, so listening screens
        // can refresh.
        EventBusHelper.waybillStateChanges();
        finish();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs onCreate with the saved state before it draws, and mMapView is
        // dereferenced here, so it must already be bound by this point.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public int bindLayoutId() {
        return R.layout.activity_address_clock;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void onMyLocationChange(Location location) {
        // A null location is ignored, leaving the previous coordinates and status in place.
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            latLng = new LatLng(mLatitude, mLongitude);

            // Reverse-geocodes the fix with a search radius of 200; the result arrives later in
            // onRegeocodeSearched, so status can lag behind the coordinates.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mLatitude, mLongitude), 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);//异步获取地址

            // The camera recentres on every fix, so any manual panning is undone at the next
            // update.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is handled; any other code leaves status and the label as they
        // were, and a null status keeps the confirm button blocked.
        if (i == 1000) {

            // 获取定位到的所在地址
            mTvAddressDetail.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());

            // 判断当前位置是否在装货位置
            boolean isAddress = getIsRegion(getAddress(), regeocodeResult.getRegeocodeAddress().getFormatAddress());
            // 当前位置与装货位置是否一致，
            if (getType() == 1) {
                // For example, a loading clock outside the area gives "3" and one inside gives
                // "4"; for unloading it is "5" and "6".
                status = isAddress ? "4" : "3";
            } else {
                status = isAddress ? "6" : "5";
            }
            // 在装货，卸货区域
            if (isAddress) {
                mTvIsNormal.setCompoundDrawables(DrawableUtil.getDrawable(this, R.drawable.ic_is_normal), null, null, null);
                mTvIsNormal.setText(getType() == 1 ? "在装货区域" : "在卸货区域");
                mTvIsNormal.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
            } else {
                mTvIsNormal.setCompoundDrawables(DrawableUtil.getDrawable(this, R.drawable.ic_address_negative), null, null, null);
                mTvIsNormal.setText(getType() == 1 ? "不在装货区域" : "不在卸货区域");
                // An orange ARGB colour for the out-of-area state.
                mTvIsNormal.setTextColor(0xFFFF9000);
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }
}
