/*
 * Passes the view's requests to a repository, tagging each with a fixed id. It then routes the
 * repository's callbacks back to the matching view method by that id. onStartPresenter must run
 * first, because it creates the repository that both request methods use.
 */
package com.lordazo.subway.view.activity.recommend;

import com.lordazo.subway.model.repository.recommend.RecommendRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;

public class RecommendPresenter implements RecommendContract.Presenter, CommonNetworkCallback {

    private RecommendContract.View recommendView;
    private RecommendRepository recommendRepository;

    public RecommendPresenter(RecommendContract.View view) {
        this.recommendView = view;
    }

    /**
     * Casts the data to the response type that matches the id. An id not handled here is ignored.
     */
    @Override
    public void onSuccess(Object data, int apiId) {
        switch(apiId) {
            case 8006 :
                recommendView.completeNewRecommendListAPI((RecommNewInfo) data);
                break;
            case 8007 :
                recommendView.completeLatestPoiListAPI((LatestPoiListInfo) data);
                break;
        }
    }

    /**
     * A failure reaches the view as a null argument to the same callback, so the view must handle
     * null.
     */
    @Override
    public void onFailed(int apiId) {
        switch(apiId) {
            case 8006 :
                recommendView.completeNewRecommendListAPI(null);
                break;
            case 8007 :
                recommendView.completeLatestPoiListAPI(null);
                break;
        }
    }

    @Override
    public void onCancel(int apiId) { }

    @Override
    public void callNewRecommendListAPI() {
        recommendRepository.callNewRecommendListAPI(8006);
    }

    @Override
    public void callLatestPoiListAPI() { recommendRepository.callLatestPoiListAPI(8007); }

    @Override
    public void onStartPresenter() {
        // The view's activity context is used to build the repository. The presenter registers
        // itself as the callback that receives onSuccess and onFailed.
        recommendRepository = new RecommendRepository(recommendView.getActivityContext());
        recommendRepository.setCallback(this);
    }
}
