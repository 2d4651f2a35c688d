/*
 * Contract over an AMap location client: set options, register a listener that receives each
 * location, start and stop updates, and release.
 */
package com.galtenia.tapp.refactor.bridge;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.galtenia.tapp.refactor.base.IRelease;

public interface IGDLocation extends IRelease {

    void setLocOption(AMapLocationClientOption option);

    void registerListener(OnLocationListener listener);

    void start();

    void stop();

    interface OnLocationListener{
        void onReceiveLocation(AMapLocation location);
    }
}
