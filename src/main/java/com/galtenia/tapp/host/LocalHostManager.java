/*
 * Persists the last fetched host list as a JSON string in the app's default SharedPreferences
 * under one key, and reads it back as a JSONArray.
 */
package com.galtenia.tapp.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

class LocalHostManager {
    private static final String HOSTS_OLD = "hosts_old";
    private final SharedPreferences mSharedPreferences;
    private final Context mContext;

    LocalHostManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when it fails to
     * parse as a JSON array.
     */
    public JSONArray getOldHosts() {
        JSONArray array = null;
        String json = mSharedPreferences.getString(HOSTS_OLD, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                array = new JSONArray(json);
            } catch (JSONException ignored) {
            }
        }
        return array;
    }

    public void saveOilHosts(String json) {
        mSharedPreferences.edit().putString(HOSTS_OLD, json).apply();
    }
}
