/*
 * Forwards the hot place screen's requests to HotPlaceRepository and sends one stat call directly
 * through RetrofitClient. Only the list request carries a task id, and only its answer reaches the
 * view, cast to HotPlaceDTO for refreshHotPlaceList. onStartPresenter creates the repository and
 * must run before the repository calls; the stat call does not need it.
 */
package com.lordazo.subway.view.activity.main.hotplace;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceDTO;
import com.lordazo.subway.model.repository.hotplace.HotPlaceRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.data.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the hot place pages through HotPlaceRepository; 5001 is the id of the list request.
 */
public class HotPlacePresenter implements HotPlaceContract.Presenter, CommonNetworkCallback {

    private HotPlaceContract.View view;
    private HotPlaceRepository repository;

    public HotPlacePresenter(HotPlaceContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new HotPlaceRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    /**
     * Counts a move from the hot place tab to the search, as the "TAB_BENEFIT" stat of the
     * region shown. The answer is not read.
     */
    @Override
    public void callSendTabTypeAPI() {
        // The member id and saved hot place location are read when the call is made; enqueue sends
        // it asynchronously, and both empty handlers drop the outcome.
        RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getHotPlaceLocation(), "TAB_BENEFIT")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }
                });
    }

    @Override
    public void callSendPapagoAPI() {
        // Unlike the list request, this call and the POI subway call pass no task id.
        repository.callSendPapagoAPI();
    }

    @Override
    public void callGetHotPlaceAPI(String cateCode, String areaCode, String sortCode, int page) {
        // page and the three codes are passed through as given; this presenter keeps no paging
        // state of its own.
        repository.callGetHotPlaceAPI(cateCode, areaCode, sortCode, page, 5001);
    }

    @Override
    public void callGetPoiSubwayListAPI() {
        repository.callGetPoiSubwayListAPI();
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 5001) {
            // Other ids are ignored; a null answer for 5001 is passed on to the view as null.
            view.refreshHotPlaceList((HotPlaceDTO) data);
        }
    }

    /**
     * A failed page leaves the list as it is.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
