/*
 * Bundles nine values into one Serializable object. The constructor sets them all at once, and
 * getters and setters read or replace them one at a time. Eight values are Strings and tactics is
 * an int, and none is checked or converted here.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import java.io.Serializable;

/**
 * 新路线
 */

public class DriverRouteDetailRequestData implements Serializable{

    /**
     * Serializable is implemented without a declared serialVersionUID, so the runtime derives one
     * from the class shape; adding, removing or retyping a field makes previously serialized
     * instances fail to deserialize.
     */
    private String oiltype;
    private String type;
    private String origin;
    private String destination;
    private String waypoints;
    private String ishighway;
    private int tactics;
    private String startPo;
    private String endPo;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all nine values in the declared order; because eight parameters are Strings,
     * swapping two of them, such as origin and destination, still compiles.
     */
    public DriverRouteDetailRequestData(String oiltype, String type, String origin, String destination, String waypoints, String ishighway, int tactics, String startPo, String endPo) {
        this.oiltype = oiltype;
        this.type = type;
        this.origin = origin;
        this.destination = destination;
        this.waypoints = waypoints;
        this.ishighway = ishighway;
        this.tactics = tactics;
        this.startPo = startPo;
        this.endPo = endPo;
    }

    public String getOiltype() {
        return oiltype;
    }

    public void setOiltype(String oiltype) {
        this.oiltype = oiltype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(String waypoints) {
        this.waypoints = waypoints;
    }

    public String getIshighway() {
        return ishighway;
    }

    public void setIshighway(String ishighway) {
        this.ishighway = ishighway;
    }

    public int getTactics() {
        return tactics;
    }

    public void setTactics(int tactics) {
        this.tactics = tactics;
    }

    public String getStartPo() {
        return startPo;
    }

    public void setStartPo(String startPo) {
        this.startPo = startPo;
    }

    public String getEndPo() {
        return endPo;
    }

    public void setEndPo(String endPo) {
        this.endPo = endPo;
    }
}
