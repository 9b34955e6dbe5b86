/*
 * Both calls send the same getNearPlace request through RetrofitClient.get2() with the current
 * member id and language code; they differ only in which view method gets the answer.
 * onStartPresenter does nothing, so the calls may be made at once.
 */
package com.lordazo.subway.view.activity.nearquest;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.NearQuestInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the places and public-transport stops near a point (and the POI pdId, when one is shown)
 * for the logged-in member, so each carries the member's favourite state.
 */
public class NearQuestPresenter implements NearQuestContract.Presenter {
    private NearQuestContract.View view;

    public NearQuestPresenter(NearQuestContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
    }

    @Override
    public void callGetNearPlace(String pdId, String lat, String lng) {
        // StaticValue.user_memberId and getLangSelCd are read when the call is made, so a language
        // change applies to the next request.
        RetrofitClient.get2().getNearPlace(StaticValue.user_memberId, StaticValue.getLangSelCd(), pdId, lat, lng).enqueue(new Callback<NearQuestInfo>() {
            @Override
            public void onResponse(Call<NearQuestInfo> call, Response<NearQuestInfo> response) {
                // A non-2xx answer and a network failure both reach the view as null, so the view
                // cannot tell them apart.
                view.completeGetNearPlace(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<NearQuestInfo> call, Throwable t) {
                view.completeGetNearPlace(null);
            }
        });
    }

    @Override
    public void callGetNearPlaceSecond(String pdId, String lat, String lng) {
        // Same request; only the callback differs.
        RetrofitClient.get2().getNearPlace(StaticValue.user_memberId, StaticValue.getLangSelCd(), pdId, lat, lng).enqueue(new Callback<NearQuestInfo>() {
            @Override
            public void onResponse(Call<NearQuestInfo> call, Response<NearQuestInfo> response) {
                view.completeGetNearPlaceSecond(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<NearQuestInfo> call, Throwable t) {
                view.completeGetNearPlaceSecond(null);
            }
        });
    }
}
