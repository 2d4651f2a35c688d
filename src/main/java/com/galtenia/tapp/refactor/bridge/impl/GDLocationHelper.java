/*
 * Forwards every location call to a GDLocation created with the helper. After release the delegate
 * is null, so each later call, including another release, does nothing.
 */
package com.galtenia.tapp.refactor.bridge.impl;

import com.amap.api.location.AMapLocationClientOption;
import com.galtenia.tapp.refactor.bridge.IGDLocation;
import com.galtenia.tapp.refactor.location.GDLocation;

public class GDLocationHelper implements IGDLocation {

    /**
     * Created eagerly with the helper; nulled in release, which is what turns the other methods
     * into no-ops.
     */
    private IGDLocation mLocation = new GDLocation();

    @Override
    public void release() {
        if (mLocation != null) {
            mLocation.release();
            mLocation = null;
        }
    }

    @Override
    public void setLocOption(AMapLocationClientOption option) {
        if (mLocation != null) mLocation.setLocOption(option);
    }

    @Override
    public void registerListener(OnLocationListener listener) {
        if (mLocation != null) mLocation.registerListener(listener);
    }

    @Override
    public void start() {
        if (mLocation != null) mLocation.start();
    }

    @Override
    public void stop() {
        if (mLocation != null) mLocation.stop();
    }
}
