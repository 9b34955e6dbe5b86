/*
 * Declares the timetable view's two display modes, all departures or first and last trains, with
 * their button, select-bar and popup handlers. Its presenter answers queries that take a station
 * id and a day-type mode.
 */
package com.lordazo.subway.view.activity.subway.time;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;

import java.util.ArrayList;

/**
 * Pairs the station timetable screen with its presenter. Day types (mode): 1 weekday, 2 Saturday,
 * 3 holiday.
 */
public interface SubwayTimeContract {

    interface View extends BaseView {
        void createAllTimeMode();

        void createFirstLastMode();

        void onClickInitSelectBar();

        void onClickBtnAllTime();

        void onClickBtnFirstLastTime();

        void initPopupWindow();
    }

    /** Reads the subway database and answers at once. */
    interface Presenter extends BasePresenter {
        /**
         * Looks up the station record for a station id.
         */
        StationDTO callStationCodeDATA(String stationId);

        ArrayList<SubwayTimeDTO> callAllTimeDATA(String stationId, int mode);

        /**
         * First and last trains come from separate queries, both for the same mode.
         */
        ArrayList<SubwayTimeDTO> callFirstListDATA(String stationId, int mode);

        ArrayList<SubwayTimeDTO> callLastListDATA(String stationId, int mode);
    }
}
