package com.galtenia.tapp.toolutils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location switch of the device.
 */
public class GPSUtil {

    /**
     * Whether location is on: satellite or network positioning enabled.
     */
    public static boolean openGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
