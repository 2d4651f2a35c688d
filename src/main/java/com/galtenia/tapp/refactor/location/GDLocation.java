/*
 * Thin IGDLocation adapter over a single AMapLocationClient built on the application context.
 * Options, listener, start, stop and release each pass straight to that one client.
 */
package com.galtenia.tapp.refactor.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.galtenia.tapp.App;
import com.galtenia.tapp.refactor.bridge.IGDLocation;

/**
 * The AMap location client behind GDLocationHelper: options, one listener, start and stop.
 */
public class GDLocation implements IGDLocation {

    private AMapLocationClient mClient;

    public GDLocation() {
        // Uses the application context, so the client holds no reference to an activity.
        mClient = new AMapLocationClient(App.getAppContext());
    }

    @Override
    public void setLocOption(AMapLocationClientOption option) {
        mClient.setLocationOption(option);
    }

    @Override
    public void registerListener(OnLocationListener listener) {
        // The method reference turns the AMap callback into OnLocationListener calls. A null
        // listener throws here, when the reference is created.
        mClient.setLocationListener(listener::onReceiveLocation);
    }

    @Override
    public void start() {
        mClient.startLocation();
    }

    @Override
    public void stop() {
        mClient.stopLocation();
    }

    @Override
    public void release() {
        // Calls the client's onDestroy, but mClient still points at the same client afterwards.
        mClient.onDestroy();
    }
}
