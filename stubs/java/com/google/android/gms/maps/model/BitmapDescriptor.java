/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * a marker image, kept as the drawable resource it was made from.
 */
package com.google.android.gms.maps.model;

/**
 * Keeps the resource id alone; nothing is decoded.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
