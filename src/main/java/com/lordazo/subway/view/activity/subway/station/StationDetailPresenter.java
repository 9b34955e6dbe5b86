/*
 * Passes station lookups straight to StationDetailRepository and relays its asynchronous favourite
 * result to the view. onStartPresenter must run before any call method, because the repository is
 * created there and not in the constructor. Favourite queries use task id 7009, and onSuccess and
 * onFailed turn that task into refreshView calls.
 */
package com.lordazo.subway.view.activity.subway.station;

import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.model.repository.subway.station.StationDetailRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.SubwayFavInfo;

import java.util.List;

public class StationDetailPresenter implements StationDetailContract.Presenter, CommonNetworkCallback {
    private StationDetailContract.View view;
    private StationDetailRepository repository;

    public StationDetailPresenter(StationDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // Uses the view's context and registers this presenter as callback, so repository results
        // come back to onSuccess and onFailed below.
        this.repository = new StationDetailRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void onSuccess(Object vo, int taskId) {
        // Only task 7009 is handled; its result object is cast to SubwayFavInfo.
        switch (taskId) {
            case 7009:
                view.refreshView((SubwayFavInfo) vo);
                break;
        }
    }

    @Override
    public void onCancel(int taskId) {

    }

    @Override
    public void onFailed(int taskId) {
        switch (taskId) {
            case 7009:
                // A failure is passed on as null, which refreshView ignores.
                view.refreshView(null);
                break;
        }
    }

    @Override
    public List<StationDTO> callFindByNameDATA(String stationName) {
        return repository.callFindByNameDATA(stationName);
    }

    @Override
    public StationDTO callStationCodeDATA(String stationCode) {
        return repository.callStationCodeDATA(stationCode);
    }

    @Override
    public List<StationDTO> callStationCodeDATA(String nextCode, String prevCode) {
        return repository.callStationCodeDATA(nextCode, prevCode);
    }

    @Override
    public List<SubwayTimeDTO> callStationTimeListDATA(String tag, int yoil) {
        return repository.callStationTimeListDATA(tag, yoil);
    }

    /**
     * 问询按照站点ID来确定收藏ID是否存在，存在画面显示收藏标识
     *
     * @param stationId 站点ID
     */
    @Override
    public void callgetFavoritesSubwayCount(String stationId) {
        // Tagged 7009 so that the switches in onSuccess and onFailed route the answer to
        // refreshView.
        repository.callgetFavoritesSubwayCount(stationId, 7009);
    }
}
