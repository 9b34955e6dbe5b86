/*
 * Connects the search view to SubwayLineSearchRepository. Each call*API method forwards to the
 * repository with a fixed request code from 1801 to 1805. The repository answers through onSuccess
 * or onFailed, which switch on that code to pick a view callback. On success, only codes 1804 and
 * 1805 update the view; on failure, only 1804 does. The station lookups pass straight through, and
 * onStartPresenter must run before any of them because it creates the repository.
 */
package com.lordazo.subway.view.activity.subwayline;

import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.repository.subwayline.SubwayLineSearchRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.HashMap;
import java.util.List;

public class SubwayLineSearchPresenter implements SubwayLineSearchContract.Presenter, CommonNetworkCallback {
    private SubwayLineSearchContract.View view;
    /**
     * Stays null until onStartPresenter, so any call before that throws NullPointerException.
     */
    private SubwayLineSearchRepository repository;

    public SubwayLineSearchPresenter(SubwayLineSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // The repository is built from the view's context and gets this presenter as its callback,
        // so its results come back to onSuccess and onFailed below.
        repository = new SubwayLineSearchRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // The code matches the one sent by the call*API method. For example,
        // callSearchRecommendAPI sends 1804, so its result lands in case 1804 and goes to
        // completeSearchRecommend. Results for 1801, 1802 and 1803 match no case and are ignored.
        switch(requestCode) {
            case 1804 :
                // search recommend result
                view.completeSearchRecommend((HashMap) data);

                break;


            case 1805 :
                // recommend tour result
                view.completeRecommendTour((HashMap) data);
                break;
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // Only a failed search-recommend request (1804) reaches the view; failures for any other
        // code are ignored.
        switch(requestCode) {
            case 1804 :
                view.completeSearchRecommendFail();
                break;
        }
    }

    @Override
    public void callRecommendClickAPI(String where , String content) {
        repository.callRecommendClickAPI(where , content, 1801);
    }

    @Override
    public void callKeywordClickAPI(String keyword) {
        repository.callKeywordClickAPI(keyword , 1802);
    }

    @Override
    public void callGetRecommendAPI(String categoryCode, String position) {
        repository.callGetRecommendAPI(categoryCode , position , 1803);
    }

    @Override
    public void callSearchRecommendAPI() {
        repository.callSearchRecommendAPI(1804);
    }

    @Override
    public void callTabTypeClickAPI(String tabType) {

    }

    @Override
    public void callRecommendTourAPI() {
        repository.callRecommendTourAPI(1805);
    }

    @Override
    public StationDTO callStationListDATA(String stationCode) {
        return repository.callStationListDATA(stationCode);
    }

    @Override
    public List<StationDTO> callFindByFrCodeListDATA(String frCode) {
        return repository.callFindByFrCodeListDATA(frCode);
    }

    @Override
    public List<StationDTO> callFindByPositionListDATA(int positionX , int positionY) {
        return repository.callFindByPositionListDATA(positionX , positionY);
    }

    @Override
    public List<StationDTO> callFindByNameListDATA(String searchText , int index) {
        return repository.callFindByNameListDATA(searchText , index);
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
