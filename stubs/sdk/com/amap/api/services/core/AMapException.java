/* Stand-in for the AMap search SDK (com.amap.api:search, which asks AMap's web service, unreachable here): place search, address lookup and reverse lookup answer from the named places of mapdata.Places; only the members the app calls. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The result code of a search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
