/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * a marker on a GoogleMap, with the options it was added with and the tag the app gives it.
 */
package com.google.android.gms.maps.model;

/**
 * Only setTag exists; the library's Marker can also move and be removed.
 */
public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
