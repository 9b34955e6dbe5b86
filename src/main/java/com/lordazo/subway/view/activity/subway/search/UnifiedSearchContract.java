/*
 * Declares the callbacks the unified search screens receive: a recommended ranking per tab and a
 * hot-place list per tab type. It also declares the presenter calls that fetch recommendations and
 * record searched keywords. Every presenter call takes an int callbackCode, the number by which
 * its answer is routed to a tab.
 */
package com.lordazo.subway.view.activity.subway.search;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;

/**
 * Pairs the unified search screens (stations, places, buses) with UnifiedSearchPresenter.
 */
public interface UnifiedSearchContract {

    interface View extends BaseView {
        /** Receives null when the request fails; tapId is 0 to 2 by request code 6001 to 6003. */
        void refreshRecommandRankView(SearchInfo searchInfo, int tapId);

        /** Receives null when the request fails. */
        void refreshHotPlaceListView(SearchHotPlaceListInfo searchHotPlaceListInfo, int tapType);
    }

    interface Presenter extends BasePresenter {
        /**
         * The short form sends only the app id, the country code and the routing code.
         */
        void callSearchRecommandList(String appId, String countryCode, int callbackCode);

        /**
         * The long form adds the user's and the map's positions, zoom and size, and station, bus,
         * member and device fields, all as strings. It also takes a String CallbackCode next to
         * the int callbackCode; only the int appears in the short form.
         */
        void callSearchRecommandList(String appId, String countryCode,
                                     String UserLatitude,
                                     String UserLongitude,
                                     String GeoLatitude,
                                     String GeoLongitude,
                                     String GeoDin,
                                     String StationName,
                                     String Line,
                                     String StationCode,
                                     String Name,
                                     String Keyword,
                                     String Zoom,
                                     String Size,
                                     String BusName,
                                     String BusId,
                                     String StationId,
                                     String MemberId,
                                     String Udid,
                                     String CI,
                                     String CallbackCode,
                                     int callbackCode);

        /**
         * The shorter form records a station keyword by line and station code. Longitude comes
         * before Latitude here, the reverse of the recommend call's latitude-first pairs, so
         * callers must mind the order.
         */
        void callSearchInsertKeyword(String appId, String countryCode,
                                     String KeyWord,
                                     String Line,
                                     String StationCode,
                                     String Method,
                                     String Longitude,
                                     String Latitude,
                                     int callbackCode);

        /**
         * Adds station id, bus type, name and id, and a place name to the shorter form, with the
         * same longitude-first order.
         */
        void callSearchInsertKeyword(String appId, String countryCode,
                                     String KeyWord,
                                     String Line,
                                     String StationCode,
                                     String StationId,
                                     String Method,
                                     String BusType,
                                     String BusName,
                                     String BusId,
                                     String Longitude,
                                     String Latitude,
                                     String Name,
                                     int callbackCode);
    }
}
