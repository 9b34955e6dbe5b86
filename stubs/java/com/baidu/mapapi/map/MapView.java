/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that is not rebuilt here
 * and that no registry here serves. Written from this app's callers (activity/SubwayLineActivity,
 * CommonUtil, MapDetailContract):
 * a plain view that draws the markers' icons where they lie on the map (no base map) and passes
 * taps to its BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This plain map draws no zoom controls, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here; Baidu's view needs these lifecycle calls to resume and pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the markers are dropped here and the view stays usable; Baidu's onDestroy releases the
     * map itself.
     */
    public void onDestroy() {
        map.clear();
    }

    /** Markers from the lowest zIndex up; equal ones in the order they were added. */
    List<Marker> drawOrder() {
        List<Marker> ordered = new ArrayList<>(map.markers);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return ordered;
    }

    private Drawable icon(Marker marker) {
        return marker.getIcon() == null ? null : ContextCompat.getDrawable(getContext(), marker.getIcon().resourceId);
    }

    /** The icon stands on the marker's point, centred above it. */
    Rect iconBounds(Marker marker) {
        Drawable icon = icon(marker);
        PointF p = map.toScreen(marker.position);
        int w = icon == null ? 0 : Math.max(icon.getIntrinsicWidth(), 1);
        int h = icon == null ? 0 : Math.max(icon.getIntrinsicHeight(), 1);
        return new Rect((int) p.x - w / 2, (int) p.y - h, (int) p.x - w / 2 + w, (int) p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : drawOrder()) {
            Drawable icon = icon(marker);
            if (icon != null) {
                icon.setBounds(iconBounds(marker));
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are acted on: unlike Baidu's map, dragging or pinching never moves or zooms
        // it, and a press whose up point lies more than the touch slop from its down point on
        // either axis is dropped.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
