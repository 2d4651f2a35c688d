/*
 * Mutable event object pairing a string tag with a list of AMap navigation paths; instances come
 * only from the static factories.
 */
package com.galtenia.tapp.refactor.network.entity.event_bus;

import com.amap.api.navi.model.AMapNaviPath;

import java.util.List;

public class DriverRouteEvent {

    private String tag;
    private List<AMapNaviPath> paths;

    public static DriverRouteEvent newInstance(String tag, List<AMapNaviPath> paths) {
        return new DriverRouteEvent(tag, paths);
    }

    /**
     * Leaves paths null, so receivers must check getPaths before use.
     */
    public static DriverRouteEvent newInstance(String tag) {
        return newInstance(tag, null);
    }

    /**
     * Private so creation goes through newInstance; the list is stored as given, not copied.
     */
    private DriverRouteEvent(String tag, List<AMapNaviPath> path) {
        this.tag = tag;
        this.paths = path;
    }

    public List<AMapNaviPath> getPaths() {
        return paths;
    }

    public void setPaths(List<AMapNaviPath> paths) {
        this.paths = paths;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
