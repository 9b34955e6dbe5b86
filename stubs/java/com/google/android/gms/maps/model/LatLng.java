/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * a point in degrees (also used by Utils and MapDetailContract).
 */
package com.google.android.gms.maps.model;

/**
 * Keeps degrees as given, whereas the library clamps latitude and wraps longitude.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
