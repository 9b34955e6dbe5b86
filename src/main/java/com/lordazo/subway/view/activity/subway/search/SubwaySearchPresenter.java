/*
 * Connects the subway search view to a SubwaySearchRepository. The network requests pass request
 * codes 1801 to 1805 and return nothing, and the repository reports back through onSuccess and
 * onFailed. Only the 1804 and 1805 results reach the view. The station lookups return repository
 * data straight to the caller. onStartPresenter must run before any other call, because it creates
 * the repository and registers this presenter as its callback.
 */
package com.lordazo.subway.view.activity.subway.search;

import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.repository.subway.search.SubwaySearchRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.HashMap;
import java.util.List;

public class SubwaySearchPresenter implements SubwaySearchContract.Presenter, CommonNetworkCallback {

    private SubwaySearchContract.View view;
    private SubwaySearchRepository repository;

    public SubwaySearchPresenter(SubwaySearchContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // Any request made before this line runs fails on a null repository.
        repository = new SubwaySearchRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // 1804 and 1805 are the codes sent by callSearchRecommendAPI and callRecommendTourAPI; the
        // codes 1801 to 1803 have no case here, so their responses do not reach the view.
        switch (requestCode) {
            case 1804:
                // The cast is unchecked, so data that is not a HashMap throws ClassCastException
                // here.
                view.completeSearchRecommend((HashMap) data);
                break;

            case 1805:
                view.completeRecommendTour((HashMap) data);

            default:
                break;
        }
    }

    @Override
    public void onFailed(int taskId) {
        // Only a failure with code 1804 is reported to the view; other failed requests produce no
        // view call.
        switch (taskId) {
            case 1804:
                view.completeSearchRecommendFail();
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void callRecommendClickAPI(String clickValue, String selectedType) {
        // Each request type uses its own code so that onSuccess can tell which request a response
        // belongs to.
        repository.callRecommendClickAPI(clickValue, selectedType, 1801);
    }

    @Override
    public void callKeywordClickAPI(String around) {
        repository.callKeywordClickAPI(around, 1802);
    }

    @Override
    public void callGetRecommendAPI(String type, String name) {
        repository.callGetRecommendAPI(type, name, 1803);
    }

    @Override
    public void callTabTypeClickAPI(String selectedType) {}

    @Override
    public void callSearchRecommendAPI() {
        repository.callSearchRecommendAPI(1804);
    }

    @Override
    public void callRecommendTourAPI() {
        repository.callRecommendTourAPI(1805);
    }

    @Override
    public StationDTO callStationListDATA(String stationName) {
        // Returns whatever the repository returns, unchanged, with no request code and no callback
        // involved.
        return repository.callStationListDATA(stationName);
    }

    @Override
    public List<StationDTO> callFindByFrCodeListDATA(String fRcode) {
        return repository.callFindByFrCodeListDATA(fRcode);
    }

    @Override
    public List<StationDTO> callFindByPositionListDATA(int y, int x) {
        return repository.callFindByPositionListDATA(y, x);
    }

    /**
     * The contract names the second parameter type; here it is named selectedRailCode and is
     * passed to the repository unchanged.
     */
    @Override
    public List<StationDTO> callFindByNameListDATA(String stationName, int selectedRailCode) {
        return repository.callFindByNameListDATA(stationName, selectedRailCode);
    }

}
