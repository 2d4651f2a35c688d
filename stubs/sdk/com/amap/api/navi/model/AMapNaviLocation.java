/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
