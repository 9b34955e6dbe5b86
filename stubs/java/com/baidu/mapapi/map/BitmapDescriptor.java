/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * a marker image, kept as the drawable resource it was made from.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
