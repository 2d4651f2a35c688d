/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.autonavi.tbt;

/** Traffic facility detail; the stand-in never reports one. */
public class TrafficFacilityInfo {
}
