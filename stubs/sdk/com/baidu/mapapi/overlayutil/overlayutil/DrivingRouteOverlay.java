/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.overlayutil.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** Start and end markers of a driving route. */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<Marker> getOverlayMarkers() {
        List<Marker> list = new ArrayList<>();
        if (routeLine != null) {
            if (routeLine.getStarting() != null) list.add(new Marker(routeLine.getStarting(), getStartMarker()));
            if (routeLine.getTerminal() != null) list.add(new Marker(routeLine.getTerminal(), getTerminalMarker()));
        }
        return list;
    }
}
