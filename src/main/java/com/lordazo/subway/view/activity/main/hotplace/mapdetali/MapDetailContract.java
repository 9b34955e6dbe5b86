/*
 * Declares the view and presenter contract for a map detail screen that can run on either Google
 * Maps or Baidu Maps, with marker setup, camera moves and nearby-place results split by provider.
 * Results reach the view as raw response strings. Marker is imported from Baidu and LatLng from
 * Google, so the other provider's types are written fully qualified.
 */
package com.lordazo.subway.view.activity.main.hotplace.mapdetali;

import com.baidu.mapapi.map.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

public interface MapDetailContract {

    interface View extends BaseView {

        void initMapViewPager();

        ///////////////////////////////////////////////////////////////////////////
        // Google Map API (구글맵 API)
        ///////////////////////////////////////////////////////////////////////////
        void getNearHotPlace();

        void initMarkerGoogleMap(com.google.android.gms.maps.model.Marker marker);

        void completeGetNearPlaceGoogle(String response);

        ///////////////////////////////////////////////////////////////////////////
        // Baidu Map API (바이두맵 API)
        ///////////////////////////////////////////////////////////////////////////
        void initMarkerBaiduMap(Marker marker);

        void moveCameraBaiduMap(com.baidu.mapapi.model.LatLng position);

        void completeGetNearPlaceBaidu(String response);
    }

    interface Presenter extends BasePresenter {

        void callGetNearPlaceGoogleAPI(LatLng latLng, String url);

        void callGetNearPlaceBaiduAPI(String url);
    }
}
