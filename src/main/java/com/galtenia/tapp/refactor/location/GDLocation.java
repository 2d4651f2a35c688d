package com.galtenia.tapp.refactor.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.galtenia.tapp.App;
import com.galtenia.tapp.refactor.bridge.IGDLocation;

/**
 * 高德定位：持有一个 AMapLocationClient，定位结果交给注册的监听
 */
public class GDLocation implements IGDLocation {

    private AMapLocationClient mClient;
    private OnLocationListener mListener;

    public GDLocation() {
        mClient = new AMapLocationClient(App.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(60 * 1000);
        mClient.setLocationOption(option);
        mClient.setLocationListener(location -> {
            if (mListener != null && location != null) {
                mListener.onReceiveLocation(location);
            }
        });
    }

    @Override
    public void setLocOption(AMapLocationClientOption option) {
        if (mClient != null) mClient.setLocationOption(option);
    }

    @Override
    public void registerListener(OnLocationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        if (mClient != null) mClient.startLocation();
    }

    @Override
    public void stop() {
        if (mClient != null) mClient.stopLocation();
    }

    @Override
    public void release() {
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        mListener = null;
    }
}
