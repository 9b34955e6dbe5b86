/*
 * Pairs the view's two result callbacks, which receive the parsed response or null, with the
 * presenter's two request methods, one for each API.
 */
package com.lordazo.subway.view.activity.recommend;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;

public interface RecommendContract {

    interface View extends BaseView {
        void completeNewRecommendListAPI(RecommNewInfo info);
        void completeLatestPoiListAPI(LatestPoiListInfo info);
    }

    interface Presenter extends BasePresenter {
        void callNewRecommendListAPI();
        void callLatestPoiListAPI();
    }
}
