/*
 * Wraps a Google Map fragment to draw point-of-interest markers, choose their icons by category
 * code and selection, show and pan to the user's stored location, and zoom. setMapFragment starts
 * loading the map asynchronously, and onMapReady stores the map and then hands it to the listener,
 * so every method that touches the map may run only after that callback. setMarkers copies the
 * place list and createMarker rebuilds all markers from it. Each marker's tag is its index in that
 * list, which is the position getMarkerIcon later expects.
 */
package com.lordazo.subway.util.etc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.poi.MapPoiDTO;

import java.util.ArrayList;

public class MapHelper implements OnMapReadyCallback {
    /**
     * The helper's own copy of the places last passed to setMarkers; marker tags index into it.
     */
    private ArrayList<MapPoiDTO> _alMapInfo;
    private Context _context;
    private GoogleMap _map;
    private SupportMapFragment _mapFragment;
    /**
     * Markers in the same order as _alMapInfo, so index i holds the marker tagged i.
     */
    private ArrayList<Marker> _markers;
    private IMapListener _iMapListener;

    public static final int defaultZoomLevel = 14;
    public static final int defaultDetailZoomLevel = 15;

    public interface IMapListener {
        void onCompleteMapReady(GoogleMap map);
    }

    public MapHelper(Context context, IMapListener iMapListener) {
        this._context = context;
        this._iMapListener = iMapListener;
    }

    public void setMapFragment(SupportMapFragment mapFragment) {
        this._mapFragment = mapFragment;
        // Registers this helper as the callback; _map stays null until onMapReady runs.
        this._mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this._map = map;
        // The map is assigned before the listener is notified, so the listener can already call
        // helper methods such as setMarkers from inside its callback.
        this._iMapListener.onCompleteMapReady(map);
    }

    public void setZoomIn() {
        _map.animateCamera(CameraUpdateFactory.zoomIn());
    }

    public void setZoomOut() {
        _map.animateCamera(CameraUpdateFactory.zoomOut());
    }

    public void setMarkers(ArrayList<MapPoiDTO> alMapInfo, String selectedId) {
        _alMapInfo = new ArrayList<>();
        // Copied into a fresh list so later changes to the caller's list cannot shift the indexes
        // stored as marker tags.
        _alMapInfo.addAll(alMapInfo);
        createMarker(selectedId);
    }

    public void createMarker(String selectedId) {
        try {
            if (_markers == null)
                _markers = new ArrayList<>();
            else
                _markers.clear();

            // Removes every overlay from the map, including a marker added by showMyLocation, so
            // that marker must be drawn again after each rebuild.
            _map.clear();

            if (_alMapInfo == null)
                return;

            for (int i = 0; i < _alMapInfo.size(); i++) {
                MapPoiDTO mapInfoData = _alMapInfo.get(i);
                // Coordinates are parsed from strings. A value that will not parse throws and is
                // caught below, which ends the loop with only the markers added so far.
                LatLng markerPosition = new LatLng(Double.parseDouble(mapInfoData.getLat()), Double.parseDouble(mapInfoData.getLng()));
                BitmapDescriptor markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_shopping);

                Log.d("MarkerDetail", "markerPoiCateNo: " + mapInfoData.getCateNo());

                // Unknown category codes keep the shopping icon. A null code throws on the switch
                // and is caught below.
                switch (mapInfoData.getCateNo()) {
                    case "4000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_attraction);
                        break;
                    case "3000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_restaurant);
                        break;
                    case "2000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_hotel);
                        break;
                }

                int zIndex = 0;
                if (selectedId != null && mapInfoData.getId().equals(selectedId)) {
                    markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_poi);
                    // All other markers use zIndex 0, so the selected one draws on top; with five
                    // places it gets zIndex 5.
                    zIndex = _alMapInfo.size();
                }

                Log.d("MarkerDetail", "markerPosition: " + markerPosition);

                Marker marker = _map.addMarker(new MarkerOptions().position(markerPosition).icon(markercon).zIndex(zIndex).flat(true));
                // Stores the list index so a click handler can read it back and pass it to
                // getMarkerIcon.
                marker.setTag(i);
                _markers.add(marker);
            }
        } catch (Exception e) {
        }
    }

    public ArrayList<Marker> getMarkers() {
        return _markers;
    }

    // 유저 자신의 위치 마커 생성
    public void showMyLocation() {
        if (StaticValue.myLocation != null) {
            LatLng position = new LatLng(StaticValue.myLocation.getLatitude(), StaticValue.myLocation.getLongitude());
            BitmapDescriptor markercon = BitmapDescriptorFactory.fromResource(R.drawable.setting_radio_bt_chckt);
            // zIndex 1000 places this marker above the POI markers, which use 0 or the list size.
            Marker marker = _map.addMarker(new MarkerOptions().position(position).icon(markercon).zIndex(1000).flat(true));
            marker.setTag(1000);
        }
    }

    // 카메라를 유저 자신의 현재 위치로 이동
    public void moveMyLocation() {
        if (StaticValue.myLocation != null) {
            LatLng position = new LatLng(StaticValue.myLocation.getLatitude(), StaticValue.myLocation.getLongitude());
            // Pans without changing the zoom level, and does nothing when no location is stored.
            _map.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    public BitmapDescriptor getMarkerIcon(boolean isClick, int selectedPosition, String selectPoiId) {
        // selectedPosition must be a valid index into the list from setMarkers, normally a
        // marker's tag. The id match below overrides the click state, so the selected place always
        // shows the plain poi icon.
        MapPoiDTO mapInfoData = _alMapInfo.get(selectedPosition);
        BitmapDescriptor markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_shopping);
        if (mapInfoData != null) {
            if (isClick) {
                markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_shopping_sel);
                switch (mapInfoData.getCateNo()) {
                    case "4000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_attraction_sel);
                        break;
                    case "3000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_restaurant_sel);
                        break;
                    case "2000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_hotel_sel);
                        break;
                }
            } else {
                switch (mapInfoData.getCateNo()) {
                    case "4000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_attraction);
                        break;
                    case "3000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_restaurant);
                        break;
                    case "2000":
                        markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_hotel);
                        break;
                }
            }
            if (selectPoiId != null && mapInfoData.getId().equals(selectPoiId)) {
                markercon = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_poi);
            }
        }
        return markercon;
    }
}
