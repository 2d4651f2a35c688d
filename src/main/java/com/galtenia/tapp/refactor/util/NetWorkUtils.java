/*
 * Reports whether the active network is connected, using the application-wide context so that no
 * caller context is needed.
 */
package com.galtenia.tapp.refactor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtenia.tapp.core.CoreApp;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean netConnected() {
        ConnectivityManager cm = (ConnectivityManager) CoreApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // A missing connectivity service counts as offline.
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network at all also counts as offline.
        return info != null && info.isConnected();
    }
}
