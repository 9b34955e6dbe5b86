/*
 * Fetches three recommendation lists from the RetrofitClient.get2 service, each keyed by the
 * shared member id, the language code and a different stored location value from PreferenceUtil.
 * Every reply goes to the inherited callback under the caller's taskId. HTTP 404 and transport
 * failures become onFailed, and any other response becomes onSuccess with the parsed body. Only
 * callRecommendListAPI shows the loading indicator, while all three dismiss it when they finish.
 */
package com.lordazo.subway.model.repository.recommend;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.RecommInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendRepository extends BaseRepository {

    private Context context;

    public RecommendRepository(Context context) {
        this.context = context;
    }

    public void callRecommendListAPI(final int taskId) {
        // The indicator is dismissed in both onResponse and onFailure, so a request that finishes
        // either way closes it.
        showLoading(context);

        String memberId = StaticValue.user_memberId;
        String langCode = Utils.getLangCode();
        String location = PreferenceUtil.getLocation();

        RetrofitClient.get2().callRecommendList(memberId, langCode, location).enqueue(new Callback<RecommInfo>() {
            @Override
            public void onResponse(Call<RecommInfo> call, Response<RecommInfo> response) {
                dismissLoading(context);

                // Only 404 counts as failure here. Other error codes such as 500 reach onSuccess
                // with a null body, because Retrofit parses a body only for successful responses,
                // so listeners must check for null.
                if(response.raw().code() == 404) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(response.body(), taskId);
                }
            }

            @Override
            public void onFailure(Call<RecommInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }

    public void callNewRecommendListAPI(final int taskId) {

        // Sends the hot-place location preference instead of getLocation, so this list follows
        // that separately stored setting.
        RetrofitClient.get2().callRecommendNewList(
                StaticValue.user_memberId
                , Utils.getLangCode()
                , PreferenceUtil.getHotPlaceLocation()
        ).enqueue(new Callback<RecommNewInfo>() {
            @Override
            public void onResponse(Call<RecommNewInfo> call, Response<RecommNewInfo> response) {
                dismissLoading(context);

                if(response.raw().code() == 404) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(response.body(), taskId);
                }
            }

            @Override
            public void onFailure(Call<RecommNewInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });

    }

    public void callLatestPoiListAPI(final int taskId) {

        // Sends the near-POI recommendation preference as its location argument. Handling of 404,
        // other codes and failures is the same as in the two calls above.
        RetrofitClient.get2().callLatestPoiList(
                StaticValue.user_memberId
                , Utils.getLangCode()
                , PreferenceUtil.getNearPoiRecommend()
        ).enqueue(new Callback<LatestPoiListInfo>() {
            @Override
            public void onResponse(Call<LatestPoiListInfo> call, Response<LatestPoiListInfo> response) {
                dismissLoading(context);

                if(response.raw().code() == 404) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(response.body(), taskId);
                }
            }

            @Override
            public void onFailure(Call<LatestPoiListInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }
}
