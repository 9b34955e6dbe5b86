/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * the corners of the area a map shows.
 */
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
