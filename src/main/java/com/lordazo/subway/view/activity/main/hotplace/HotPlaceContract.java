/*
 * Pairs the hot-place screen's view callbacks, which are the click handlers and
 * refreshHotPlaceList for loaded data, with the presenter calls that request that data.
 */
package com.lordazo.subway.view.activity.main.hotplace;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.hotplace.HotPlaceDTO;

/**
 * 콘트랙트 클래스
 */

public interface HotPlaceContract {

    interface View extends BaseView {
        void onClickBlankView();

        void onClickHotPlaceFilter(android.view.View v);

        void onClickPapago();

        void onClickHotPlaceCategory();

        void onClickSearch();

        void onClickGoTop();

        void refreshHotPlaceList(HotPlaceDTO dto);

    }

    interface Presenter extends BasePresenter {
        void callSendTabTypeAPI();

        void callSendPapagoAPI();

        /**
         * page picks which page of results to request for the given category, area and sort codes.
         */
        void callGetHotPlaceAPI(String cateCode, String areaCode, String sortCode, int page);

        void callGetPoiSubwayListAPI();
    }


}
