/*
 * Implements the AMap navigation page callback with no behaviour: every event method is empty and
 * each custom view getter returns null.
 */
package com.galtenia.tapp.refactor.util;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * 导航页回调：不需要处理导航事件时使用，事件都忽略，不加自定义视图
 */
public class NaviCallback implements INaviInfoCallback {

    /**
     * A subclass can extend this class and override only the events it needs, instead of
     * implementing the whole interface.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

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
    public void onStopSpeaking() {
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
    public View getCustomNaviBottomView() {
        // Null means no custom bottom view is supplied.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        // Null means no custom navigation view is supplied.
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public View getCustomMiddleView() {
        // Null means no custom middle view is supplied.
        return null;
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
}
