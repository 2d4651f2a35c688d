/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
