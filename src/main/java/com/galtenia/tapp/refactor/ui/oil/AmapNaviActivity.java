/*
 * Runs AMap driving navigation between a start and an end point carried in the launching intent.
 * onCreate connects the navigation view and the AMapNavi instance to this activity as listener,
 * and fills one-element start and end lists from the extras. When the SDK reports a successful
 * init, onInitNaviSuccess requests a drive route over those lists. onCalculateRouteSuccess(int[])
 * then starts navigation if a path exists. The activity forwards its own lifecycle calls to the
 * view, and onDestroy also stops navigation, unregisters this listener and destroys the navigator.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.galtenia.tapp.R;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviActivity extends Activity implements AMapNaviViewListener, AMapNaviListener {

    /**
     * Obtained in onCreate through AMapNavi.getInstance with the application context rather than
     * the activity; onDestroy removes this listener from it and destroys it.
     */
    AMapNavi mAMapNavi;
    /**
     * Bound to R.id.navi_view in onCreate; it needs the activity's onCreate, onResume, onPause and
     * onDestroy, which the matching lifecycle methods forward.
     */
    AMapNaviView mAMapNaviView;
    
    private NaviLatLng startNavi;
    private NaviLatLng endNavi;
    /**
     * These are the start and end lists handed to calculateDriveRoute. Each holds at most one
     * point, added in onCreate only when the matching extra yields a non-null value, so a missing
     * extra leaves its list empty when the route is requested.
     */
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features once content is set; it hides the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_amap_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // Forwards the saved state to the view's own onCreate before the view is given a listener
        // or used.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // This registration is what delivers onInitNaviSuccess, the route results and the
        // navigation events to this activity.
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.setEmulatorNaviSpeed(60);

        // Each getter reads the intent again; when the extra is absent it returns null and the
        // list stays empty.
        if (getStart() != null) {
            sList.add(getStart());
        }
        if (getEnd() != null) {
            eList.add(getEnd());
        }
    }

    /**
     * Static builder for the launching intent; its keys must match the ones getStart and getEnd
     * read. Passing null for a point still stores the key, so hasExtra is true and
     * getParcelableExtra returns null, which onCreate then skips.
     */
    public static Intent getIntent(Activity activity, NaviLatLng startNavi, NaviLatLng endNavi) {
        Intent intent = new Intent(activity, AmapNaviActivity.class);
        intent.putExtra("startNavi", startNavi);
        intent.putExtra("endNavi", endNavi);
        return intent;
    }

    /**
     * Returns the start point stored as a Parcelable under startNavi, or null when the intent has
     * no such extra.
     */
    private NaviLatLng getStart() {
        if (getIntent().hasExtra("startNavi")) {
            return getIntent().getParcelableExtra("startNavi");
        }
        return null;
    }

    private NaviLatLng getEnd() {
        if (getIntent().hasExtra("endNavi")) {
            return getIntent().getParcelableExtra("endNavi");
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
            mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // the navi view does not stop navigation itself
        mAMapNavi.stopNavi();
        // Removing the listener before destroy ends callbacks into this finished activity.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    /**
     * The callbacks from here on do nothing, apart from onNaviBackClick returning false and
     * onInitNaviFailure, onInitNaviSuccess and onCalculateRouteSuccess(int[]).
     */
    @Override
    public void onNaviCancel() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onGpsSignalWeak(boolean weak) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onInitNaviFailure() {
        // Shows a short toast and leaves the screen open with no route.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
        Log.e("nav","导航创建成功");
        try {
            // strategyConvert with all five options false yields a flag that is only logged; any
            // exception is printed and does not block the route request below, which passes 0.
            int strategyFlag = mAMapNavi.strategyConvert(false, false, false, false, false);
            Log.e("strategy",strategyFlag+"--");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for a route over the lists filled in onCreate. The result comes back through
        // onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList, eList, 0);
    }

    @Override
    public void onStartNavi(int type) {
        
    }
    
    @Override
    public void onTrafficStatusUpdate() {
        
    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        
    }
    
    @Override
    public void onReCalculateRouteForYaw() {
        
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        
    }
    
    @Override
    public void onArrivedWayPoint(int wayID) {
        
    }
    
    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
        
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {

    }

    @Override
    public void onEndEmulatorNavi() {
        
    }
    
    @Override
    public void onArriveDestination() {
        
    }

    @Override
    public void hideCross() {
        
    }

    @Override
    public void hideModeCross() {
        
    }

    @Override
    public void hideLaneInfo() {
        
    }

    @Override
    public void notifyParallelRoad(int arg0) {
        
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
        
    }
    
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
        
    }

    @Override
    public void showCross(AMapNaviCross arg0) {
        
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
        
    }

    @Override
    public void showLaneInfo(AMapLaneInfo arg0) {
        
    }

    @Override
    public void showModeCross(AMapModelCross arg0) {
        
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {
        
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {
        
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
        
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0, AMapNaviCameraInfo arg1, int arg2) {
        
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
        
    }
    
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {
        
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {
        
    }

    @Override
    public void onPlayRing(int arg0) {
        
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // Starts navigation with type 1 only when the navigator holds a computed path; otherwise
        // the success callback does nothing.
        if (mAMapNavi.getNaviPath() == null) {
            return;
        }
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onMapTypeChanged(int arg0) {
        
    }
}
