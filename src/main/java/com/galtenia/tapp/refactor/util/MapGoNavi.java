/*
 * Turns two map POIs into navigation coordinates and starts the navigation screen: through its
 * intent factory when the context is an activity, otherwise with a hand-built intent in a new
 * task.
 */
package com.galtenia.tapp.refactor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.NaviLatLng;
import com.galtenia.tapp.refactor.ui.oil.AmapNaviActivity;

/**
 * 高德导航：从起点到终点打开导航页 (AmapNaviActivity)
 */
public class MapGoNavi {

    public static void goGDNavi(Context context, Poi start, Poi end, INaviInfoCallback callback) {
        // Only latitude and longitude are carried over, and start, end and their coordinates must
        // be non-null.
        NaviLatLng from = new NaviLatLng(start.getCoordinate().latitude, start.getCoordinate().longitude);
        NaviLatLng to = new NaviLatLng(end.getCoordinate().latitude, end.getCoordinate().longitude);
        if (context instanceof Activity) {
            context.startActivity(AmapNaviActivity.getIntent((Activity) context, from, to));
        } else {
            // A non-activity context, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity, so this branch sets the extras
            // startNavi and endNavi itself.
            Intent intent = new Intent(context, AmapNaviActivity.class);
            intent.putExtra("startNavi", from);
            intent.putExtra("endNavi", to);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
