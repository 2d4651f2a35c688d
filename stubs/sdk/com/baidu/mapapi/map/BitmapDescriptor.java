/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
