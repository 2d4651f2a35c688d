/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.amap.api.navi.model;

/** Guidance detail; the stand-in never reports one. */
public class AMapLaneInfo {
}
