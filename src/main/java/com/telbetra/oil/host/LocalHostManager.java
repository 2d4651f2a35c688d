/*
 * Persists the host list as a JSON string in the app's default SharedPreferences under a single
 * key, and reads it back as a JSONArray.
 */
package com.telbetra.oil.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

class LocalHostManager {

    private final Context mContext;
    private static final String HOSTS_OIL = "hosts_oil";
    private final SharedPreferences mSharedPreferences;

    LocalHostManager(Context context) {
        // The application context is kept, so the manager never holds the caller's Activity.
        mContext = context.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns null when nothing is stored, the string is empty, or it does not parse as a JSON
     * array. OilHostManager treats null as no cached list.
     */
    public JSONArray getOilHosts() {
        JSONArray array = null;
        String json = mSharedPreferences.getString(HOSTS_OIL, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                array = new JSONArray(json);
            } catch (JSONException ignore) {
            }
        }
        return array;
    }

    public void saveOilHosts(String json) {
        mSharedPreferences.edit().putString(HOSTS_OIL, json).apply();
    }
}
