// Stand-in for the Baidu location SDK (not served by any registry). A location device: this machine has no
// positioning hardware, so a started client reports no fix; listeners only hear what deliver() is handed.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Hands a fix to the listeners of a started client, as a positioning device would. */
    public void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
