/*
 * Stores the host list as a JSON string in the app's default shared preferences and parses it
 * back. A missing, empty or unparseable stored value makes getOilHosts return null, which callers
 * treat as having no local list.
 */
package com.galtenia.res.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

class LocalHostManager {

    private static final String HOSTS_OIL = "hosts_res";

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    LocalHostManager( Context context ) {
        // Keeping the application context avoids holding a reference to the possibly shorter-lived
        // context passed in.
        this.mContext = context.getApplicationContext();

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences( mContext );
    }

    /**
     * Get Hosts from local
     */
    public JSONArray getOilHosts(){
        JSONArray array = null;

        String oilHostsJson = mSharedPreferences.getString( HOSTS_OIL, null );
        if( !TextUtils.isEmpty( oilHostsJson ) )
            try {
                array = new JSONArray(oilHostsJson);
            } catch (JSONException e){

            }

        return array;
    }

    public void saveOilHosts( String hostsJson ){
        // apply writes to disk asynchronously, but reads from the same preferences see the new
        // value immediately.
        mSharedPreferences.edit().putString( HOSTS_OIL, hostsJson ).apply();
    }
}
