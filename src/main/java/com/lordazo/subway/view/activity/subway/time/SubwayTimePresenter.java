/*
 * Each query fetches StationSQLOperator for the view's context and returns its result directly.
 * The presenter keeps no state beyond the view, and every call answers synchronously.
 */
package com.lordazo.subway.view.activity.subway.time;

import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;

/**
 * Reads a station and its departures (all, first or last trains) for a day type from the subway
 * database.
 */
public class SubwayTimePresenter implements SubwayTimeContract.Presenter {
    private SubwayTimeContract.View view;

    public SubwayTimePresenter(SubwayTimeContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
    }

    /**
     * Called on each query rather than cached, so every call uses whatever StationSQLOperator.get
     * gives for the current context.
     */
    private StationSQLOperator operator() {
        return StationSQLOperator.get(view.getActivityContext());
    }

    @Override
    public StationDTO callStationCodeDATA(String stationId) {
        return operator().getByStationID(stationId);
    }

    @Override
    public ArrayList<SubwayTimeDTO> callAllTimeDATA(String stationId, int mode) {
        // mode and stationId go straight to the operator; the presenter checks neither.
        return operator().getTimeList(stationId, mode);
    }

    @Override
    public ArrayList<SubwayTimeDTO> callFirstListDATA(String stationId, int mode) {
        return operator().getFirstList(stationId, mode);
    }

    @Override
    public ArrayList<SubwayTimeDTO> callLastListDATA(String stationId, int mode) {
        return operator().getLastList(stationId, mode);
    }
}
