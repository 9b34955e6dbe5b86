/*
 * Plain stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on
 * the device and is not served by any registry here. Written from this app's caller (MapHelper):
 * told when a map fragment's map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
