/* Stand-in for the AMap 3D map SDK (no registry serves it): the map is a renderer; this keeps camera, markers and overlays as plain state so the app code runs. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
