/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * keeps the markers and the status it is given, works out the area the view shows (Web Mercator,
 * 256-pixel tiles) and turns taps into marker or map clicks.
 */
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12f;
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        view.invalidate();
    }

    /** The change is made at once: this plain map has nothing to animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        LatLngBounds bound = new LatLngBounds(fromScreen(view.getWidth(), 0), fromScreen(0, view.getHeight()));
        return new MapStatus(zoom, target, bound);
    }

    /** The own-location layer; this plain map has no location source to show. */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** A tap on a marker's icon (the topmost one) clicks the marker, elsewhere the map. */
    void onTap(float x, float y) {
        List<Marker> ordered = view.drawOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (view.iconBounds(marker).contains((int) x, (int) y)) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            // Baidu's map also reports taps on base-map places through onMapPoiClick; this one
            // never calls it, so every tap that misses a marker arrives as onMapClick.
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        return new PointF(
                (float) ((mercatorX(point.longitude) - mercatorX(target.longitude)) * size + view.getWidth() / 2.0),
                (float) ((mercatorY(point.latitude) - mercatorY(target.latitude)) * size + view.getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double mx = mercatorX(target.longitude) + (x - view.getWidth() / 2.0) / size;
        double my = mercatorY(target.latitude) + (y - view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }
}
