/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * a camera move: a new target, a zoom step, or both.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds only a target and a zoom step, with none of the bearing or tilt a library CameraUpdate can
 * carry.
 */
public final class CameraUpdate {
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
    private final LatLng target;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    void applyTo(GoogleMap map) {
        if (target != null) {
            map.target = target;
        }
        map.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, map.zoom + zoomBy));
    }
}
