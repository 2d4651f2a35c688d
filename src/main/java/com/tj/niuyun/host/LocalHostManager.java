/*
 * Saves the host list as a JSON string in the app's default SharedPreferences under one key, and
 * reads it back as a JSONArray.
 */
package com.tj.niuyun.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本地 Host 管理类
 */

class LocalHostManager {
    private static final String HOSTS_OIL = "hosts_ny";
    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    LocalHostManager(Context context) {
        // Keeps the application context so this object does not hold on to a shorter-lived one.
        mContext = context.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * 获取本地保存的 Host 列表，没有或无法解析时返回 null
     */
    public JSONArray getOilHosts() {
        String hosts = mSharedPreferences.getString(HOSTS_OIL, null);
        if (!TextUtils.isEmpty(hosts)) {
            try {
                // Malformed stored JSON falls through to null, which callers treat the same as
                // nothing saved.
                return new JSONArray(hosts);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public void saveOilHosts(String hostsJson) {
        // apply() writes asynchronously and returns before the value reaches disk.
        mSharedPreferences.edit().putString(HOSTS_OIL, hostsJson).apply();
    }
}
