/*
 * Groups the view and presenter interfaces for the airport bus lane detail screen. The presenter
 * calls the lane-detail and nearby-search APIs, and the view receives their results through
 * refreshView and searchNearStationView and handles the screen's clicks.
 */
package com.lordazo.subway.view.activity.airportbus;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.AirportBusLaneDetailInfo;
import com.lordazo.subway.network.vo.AirportSearchByNearInfo;

public class AirportBusLaneDetailConstract {

  interface View extends BaseView {

    void refreshView(AirportBusLaneDetailInfo airportBusLaneDetailInfo);

    void onClickBookmark();

    void onClickShare();

    void onClickTalk();

    void onClickMoveReport();

    void searchNearStationView(AirportSearchByNearInfo airportSearchByNearInfo);

    void onClickNear();
  }

  interface Presenter extends BasePresenter {

    void callgetAirportBusLaneDetailAPI(String lang, String subwayStationId);


    void callgetsearchByNearAirportBus(String lang, String ferryId, String longitude, String lattitude);
  }

}
