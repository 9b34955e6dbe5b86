/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * makes marker images from drawable resources.
 */
package com.google.android.gms.maps.model;

/**
 * Needs no initialisation; the library's factory throws before Maps is initialised.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
