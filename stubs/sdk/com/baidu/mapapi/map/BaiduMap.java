/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers put on the map and the listeners; draws nothing. */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(LatLng position, BitmapDescriptor icon) {
        Marker m = new Marker(position, icon);
        markers.add(m);
        return m;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }
}
