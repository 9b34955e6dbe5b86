/*
 * Loads a place's detail on a background AsyncTask, loads the place-screen banner through
 * Retrofit, and logs banner taps. The detail call builds the POI URL, fetches it with NetworkUtil
 * and parses it with Gson off the main thread. It then checks the header and body on the main
 * thread before reporting. The banner call parses the raw String answer with org.json and then
 * Gson. Every report goes to the inherited callback under the caller's taskId, and only the detail
 * call shows the loading dialog.
 */
package com.lordazo.subway.model.repository.place;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.POIDataSet;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;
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

    /**
     * Needed for the loading dialog and for the device id that goes into the detail URL.
     */
    private Context context;

    public PlaceDetailRepository(Context context) {
        this.context = context;
    }

    /**
     * The place with its tips, photos and travel notes. The member id is sent with the device id
     * so the favourite state is the member's, as in the hot place list.
     */
    public void callGetPlaceDetailInfoAPI(final String pdId, final int taskId) {
        // Shown on the calling thread before the task starts and dismissed only in onPostExecute,
        // which runs on every outcome, so a thrown exception also closes it.
        showLoading(context);
        new AsyncTask<Void, Void, POIDataSet.POIDetail>() {
            @Override
            protected POIDataSet.POIDetail doInBackground(Void... params) {
                try {
                    // memberId is appended with "&" as one more query parameter after those
                    // getPoiUrl builds.
                    String url = CommOpenAPI.getPoiUrl(pdId, Utils.getLangCode(), CommOpenAPI.getAndroidID(context))
                            + "&memberId=" + StaticValue.user_memberId;
                    return new Gson().fromJson(NetworkUtil.get(url), POIDataSet.POIDetail.class);
                } catch (Exception e) {
                    // Any failure to fetch or parse, such as bad JSON or a network error, becomes
                    // null, and onPostExecute reports it as a failure.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(POIDataSet.POIDetail detail) {
                dismissLoading(context);
                // A detail counts only if the header says 200 and the body holds poiInfo, so a 200
                // answer without poiInfo is still a failure.
                if (detail != null && detail.getHeader() != null && detail.getHeader().getStatusCode() == 200
                        && detail.getBody() != null && detail.getBody().getPoiInfo() != null) {
                    callback.onSuccess(detail, taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }
        }.execute();
    }

    /**
     * The image banner (type "05"), read from body.banner like the map screen's banners.
     */
    public void callGetBannerAPI(final int taskId) {
        // Unlike the detail call, this shows no loading dialog, so neither callback dismisses one.
        RetrofitClient.get().getBanner("05", Utils.getLangCode(), StaticValue.user_memberId, "init")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        HotPlaceBannerDTO banner;
                        try {
                            // A null body, as on a non-2xx answer, fails here too. So does a
                            // missing body or banner key, and all of these are caught as failures.
                            JSONObject bannerObj = new JSONObject(response.body()).getJSONObject("body").getJSONObject("banner");
                            banner = new Gson().fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                        } catch (Exception e) {
                            callback.onFailed(taskId);
                            return;
                        }
                        // Called outside the try, so an exception thrown by the caller's handler
                        // is not turned into a second report through onFailed.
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
        // Both callbacks are empty, so a tap is sent once with no retry and nothing is reported
        // either way.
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
