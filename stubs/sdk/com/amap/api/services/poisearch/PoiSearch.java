/* Stand-in for the AMap search SDK (com.amap.api:search, which asks AMap's web service, unreachable here): place search, address lookup and reverse lookup answer from the named places of mapdata.Places; only the members the app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import mapdata.Places;

/**
 * Points of interest: the named places within the bound (nearest first) that the key word finds (every one for
 * an empty key word), or without a bound the places the key word finds; one page, answered on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String query;
        final String city;
        int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Nearest first: the order the stand-in always answers a bound search in. */
        public void setDistanceSort(boolean distanceSort) {
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Places.Place> found = Places.find(query.query, query.city);
        if (bound != null) {
            List<Places.Place> near = Places.around(bound.center.getLatitude(), bound.center.getLongitude(), bound.radius);
            if (query.query != null && !query.query.trim().isEmpty()) near.retainAll(found);
            found = near;
        }
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : found) {
            if (pois.size() == query.pageSize) break;
            PoiItem item = new PoiItem(p.name, new LatLonPoint(p.latitude, p.longitude), p.name, p.street());
            item.setCityName(p.city);
            pois.add(item);
        }
        final PoiResult result = new PoiResult(pois);
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
