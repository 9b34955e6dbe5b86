/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * makes marker images from drawable resources.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // The id is not checked here; an unknown one fails only later, when the marker is drawn or
        // tapped.
        return new BitmapDescriptor(resourceId);
    }
}
