/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
