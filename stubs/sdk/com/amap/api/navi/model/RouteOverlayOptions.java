/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap normalRoute;

    public void setNormalRoute(Bitmap normalRoute) {
        this.normalRoute = normalRoute;
    }

    public Bitmap getNormalRoute() {
        return normalRoute;
    }
}
