/*
 * On each start request, starts the app's location client if it exists and is not already running;
 * binding is not supported.
 */
package com.galtenia.tapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galtenia.tapp.App;

/**
 * 后台定位：每次启动时开启应用的定位客户端；App 的定位监听收到一次结果后保存位置并停止客户端。
 */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App app = App.getInstance();
        if (app != null && app.mLocationClient != null && !app.mLocationClient.isStarted()) {
            app.mLocationClient.start();
        }
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }
}
