/* Stand-in for the AMap search SDK (com.amap.api:search, which asks AMap's web service, unreachable here): place search, address lookup and reverse lookup answer from the named places of mapdata.Places; only the members the app calls. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import mapdata.Places;

/**
 * Address lookup (the place an address names; none found is an empty list, as the service answers) and
 * reverse lookup (the nearest named place's address), answered on the main thread.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** The coordinate type of AMap's own maps. */
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        Places.Place p = Places.locate(query.locationName, query.city);
        if (p != null) {
            found.add(new GeocodeAddress(p.address, new LatLonPoint(p.latitude, p.longitude)));
        }
        final GeocodeResult result = new GeocodeResult(found);
        handler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place p = Places.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
        final RegeocodeResult result = new RegeocodeResult(query,
                new RegeocodeAddress(p.address, p.district.isEmpty() ? p.city : p.district));
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
