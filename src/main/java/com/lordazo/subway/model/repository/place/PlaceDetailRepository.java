package com.lordazo.subway.model.repository.place;

import android.content.Context;

import com.google.gson.Gson;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.POIDataSet;
import com.lordazo.subway.util.Utils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A place's detail and the banner shown on it. Each call reports to the callback with the
 * caller's taskId.
 */
public class PlaceDetailRepository extends BaseRepository {

    private Context context;

    public PlaceDetailRepository(Context context) {
        this.context = context;
    }

    public void callGetPlaceDetailInfoAPI(String pdId, final int taskId) {
        showLoading(context);
        RetrofitClient.get2().getPoiDetail(StaticValue.user_memberId, Utils.getLangCode(), pdId)
                .enqueue(new Callback<POIDataSet.POIDetail>() {
                    @Override
                    public void onResponse(Call<POIDataSet.POIDetail> call, Response<POIDataSet.POIDetail> response) {
                        dismissLoading(context);
                        if (response.body() != null && response.body().getBody() != null) {
                            callback.onSuccess(response.body(), taskId);
                        } else {
                            callback.onFailed(taskId);
                        }
                    }

                    @Override
                    public void onFailure(Call<POIDataSet.POIDetail> call, Throwable t) {
                        dismissLoading(context);
                        callback.onFailed(taskId);
                    }
                });
    }

    /**
     * The image banner (type "05"), read from body.banner like the map screen's banners.
     */
    public void callGetBannerAPI(final int taskId) {
        RetrofitClient.get().getBanner("05", Utils.getLangCode(), StaticValue.user_memberId, "init")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        HotPlaceBannerDTO banner;
                        try {
                            JSONObject bannerObj = new JSONObject(response.body()).getJSONObject("body").getJSONObject("banner");
                            banner = new Gson().fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                        } catch (Exception e) {
                            callback.onFailed(taskId);
                            return;
                        }
                        callback.onSuccess(banner, taskId);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFailed(taskId);
                    }
                });
    }

    /**
     * Counts a tap on a banner; the answer is not read.
     */
    public void callSendClickBannerAPI(String bannerId) {
        RetrofitClient.get2().sendBannerId(bannerId, StaticValue.user_memberId).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }
}
