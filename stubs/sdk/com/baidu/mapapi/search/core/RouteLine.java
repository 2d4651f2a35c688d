/* Stand-in for the Baidu map SDK (not served by any registry): QueryDistance draws its route on a Baidu map. Renders nothing; only the members the app calls. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A route: its steps (points passed) and its length in metres. */
public class RouteLine<T> {
    private final List<T> steps = new ArrayList<>();
    private int distance;
    private LatLng starting;
    private LatLng terminal;

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }

    public void setEnds(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }
}
