/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;

    public AMapCalcRouteResult(int errorCode, int[] routeid) {
        this.errorCode = errorCode;
        this.routeid = routeid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }
}
