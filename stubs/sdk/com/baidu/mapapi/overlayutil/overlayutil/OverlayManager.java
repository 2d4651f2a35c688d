/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.overlayutil.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

/** Puts a set of markers on a map and takes them off again. */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    private final List<Marker> added = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The markers this overlay shows. */
    public abstract List<Marker> getOverlayMarkers();

    public final void addToMap() {
        removeFromMap();
        for (Marker m : getOverlayMarkers()) {
            added.add(baiduMap.addMarker(m.getPosition(), m.getIcon()));
        }
    }

    public final void removeFromMap() {
        for (Marker m : added) {
            baiduMap.removeMarker(m);
        }
        added.clear();
    }

    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return added.contains(marker);
    }
}
