/*
 * Defines the two sides of the subway line search screen. The View side handles clicks and
 * receives results, including completeSearchRecommend, completeRecommendTour and the failure
 * callback. The Presenter side starts requests that report back later and offers station lookups
 * that return their data at once.
 */
package com.lordazo.subway.view.activity.subwayline;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwaySearchDTO;

import java.util.HashMap;
import java.util.List;

public interface SubwayLineSearchContract {
    interface View extends BaseView {

        void onClickClearText();

        void onClickTap(android.view.View v);

        void setRecommendListView();

        void setTabView();

        void adviceKeywordView();

        void popularStationView();

        void sendClickValue(String type, String content);

        void completeRecommendTour(HashMap data);

        void completeSearchRecommend(HashMap data);

        void completeSearchRecommendFail();

        void moveSubwayLine(SubwaySearchDTO dto);
    }

    interface Presenter extends BasePresenter {
        /**
         * Methods returning void only start a request; any result comes back later through the
         * View's complete methods.
         */
        void callRecommendClickAPI(String where , String content);

        void callKeywordClickAPI(String keyword);

        void callGetRecommendAPI(String categoryCode , String position);

        void callSearchRecommendAPI();

        void callTabTypeClickAPI(String tabType);

        void callRecommendTourAPI();

        /**
         * Unlike the call*API methods, these DATA lookups return their result directly to the
         * caller.
         */
        StationDTO callStationListDATA(String stationCode);

        List<StationDTO> callFindByFrCodeListDATA(String frCode);

        List<StationDTO> callFindByPositionListDATA(int positionX , int positionY);

        List<StationDTO> callFindByNameListDATA(String searchText , int index);
    }
}
