/* Stand-in for the AMap 3D map SDK (no registry serves it): the map is a renderer; this keeps camera, markers and overlays as plain state so the app code runs. */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
