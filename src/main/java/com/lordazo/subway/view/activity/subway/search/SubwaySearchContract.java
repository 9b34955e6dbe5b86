/*
 * Declares how the subway search view and its presenter talk. The view renders recommendations and
 * tabs, handles tab taps and text clearing, and receives network results through completion
 * callbacks. The presenter starts network requests and also offers station lookups that return
 * their data directly instead of through a callback.
 */
package com.lordazo.subway.view.activity.subway.search;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwaySearchDTO;

import java.util.HashMap;
import java.util.List;

public interface SubwaySearchContract {

    interface View extends BaseView {
        void setRecommendListView();

        void setTabView();

        /**
         * The raw HashMap carries no key or value types, so the implementation must know which
         * types the repository delivers.
         */
        void completeSearchRecommend(HashMap recommendData);

        void completeRecommendTour(HashMap recommendData);

        void adviceKeywordView();

        void popularStationView();

        void moveSubwayLine(SubwaySearchDTO subwaySearchDTO);


        /**
         * The parameter type is fully qualified because inside this contract the nested interface
         * View hides android.view.View.
         */
        void onClickTap(android.view.View source);

        void sendClickValue(String clickValue, String selectedType);

        // 지우개 클릭
        void onClickClearText();

        /**
         * The presenter calls this only when the search recommendation request fails.
         */
        void completeSearchRecommendFail();
    }

    interface Presenter extends BasePresenter {
        void callRecommendClickAPI(String clickValue, String selectedType);

        void callKeywordClickAPI(String around);

        void callGetRecommendAPI(String type, String name);

        void callSearchRecommendAPI();

        void callRecommendTourAPI();

        void callTabTypeClickAPI(String selectedType);

        /**
         * Unlike the API calls, the station lookups return their result to the caller directly
         * instead of through a View callback.
         */
        StationDTO callStationListDATA(String stationName);

        List<StationDTO> callFindByFrCodeListDATA(String fRcode);

        // 특정좌표값을 갖고 데이터를 가져오기
        List<StationDTO> callFindByPositionListDATA(int y, int x);

        // 해당 검색어가 포함된 리스트
        List<StationDTO> callFindByNameListDATA(String stationName, int type);
    }
}
