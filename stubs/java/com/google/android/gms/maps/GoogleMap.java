/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * a map that keeps the markers added to it and its camera (target and zoom); nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Has none of the listeners, projection or UI settings of the library's map.
 */
public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** Moves the camera at once: there is no map to animate. */
    public void animateCamera(CameraUpdate update) {
        update.applyTo(this);
    }
}
