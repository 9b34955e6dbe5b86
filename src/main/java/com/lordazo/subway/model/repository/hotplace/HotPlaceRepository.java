/*
 * Issues hot-place related requests through RetrofitClient.get(), whose calls return raw String
 * bodies that are parsed here with org.json. The first sends a fixed click report and ignores the
 * reply. The second stores the POI subway list through PreferenceUtil without notifying the
 * callback. The third builds its query with HotPlaceUtil.getParams, maps the "hotplace" object to
 * HotPlaceDTO with Gson and passes it to the inherited callback under the caller's id, showing
 * loading meanwhile.
 */
package com.lordazo.subway.model.repository.hotplace;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.util.data.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotPlaceRepository extends BaseRepository {
    private Context context;

    public HotPlaceRepository(Context context) {
        this.context = context;
    }

    /**
     * Both callbacks are empty, so neither success nor failure is reported or logged.
     */
    public void callSendPapagoAPI() {
        Call<String> request = RetrofitClient.get().sendPapagoClick("01", "btn", StaticValue.user_memberId);
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    public void callGetPoiSubwayListAPI() {
        Call<String> request = RetrofitClient.get().getPoiSubwayList(Utils.getLangCode());
        request.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A parse error is only printed. This method never calls the callback, so callers
                // learn of the result only through the stored preference.
                try {
                    JSONObject root = new JSONObject(response.body());
                    JSONArray array = root.getJSONObject("body").getJSONArray("poiSubwayList");

                    // The array's JSON text is stored without its enclosing brackets. For example,
                    // [{"a":1},{"b":2}] is saved as {"a":1},{"b":2}, and an empty array saves an
                    // empty string.
                    String cutArr = array.toString().substring(1, array.toString().length() - 1);
                    PreferenceUtil.savePoiSubwayList(cutArr);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    public void callGetHotPlaceAPI(String categoryId, String subCategory, String searchWord, int pageIndex, int callerId) {
        showLoading(context);
        // getParams must return at least ten values, which fill the first ten query arguments in
        // order. The eleventh is the fixed service-type string below.
        String[] hotPlaceParams = HotPlaceUtil.getParams(categoryId, subCategory, searchWord, pageIndex, StaticValue.user_memberId,
                PreferenceUtil.getNation(), PreferenceUtil.getHotPlaceLocation());
        String reqServiceType = "20180108";
        Call<String> call = RetrofitClient.get().GetHotPlace(hotPlaceParams[0], hotPlaceParams[1], hotPlaceParams[2],
                hotPlaceParams[3], hotPlaceParams[4], hotPlaceParams[5], hotPlaceParams[6], hotPlaceParams[7], hotPlaceParams[8], hotPlaceParams[9],
                reqServiceType);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoading(context);
                if (response.isSuccessful()) {
                    Gson gson = new Gson();

                    JSONObject root;
                    JSONObject body;
                    // A missing "body" or "hotplace" key throws a JSONException that is only
                    // printed, so the callback gets neither onSuccess nor onFailed. Only a
                    // non-successful status leads to onFailed.
                    try {
                        root = new JSONObject(response.body());
                        body = root.getJSONObject("body");

                        JSONObject hotPlace = body.getJSONObject("hotplace");
                        HotPlaceDTO dto = gson.fromJson(hotPlace.toString(), HotPlaceDTO.class);
                        callback.onSuccess(dto, callerId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("ERROR", "onFailed");
                    callback.onFailed(callerId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only hides the loading indicator and does not report
                // onFailed to the callback.
                dismissLoading(context);
            }
        });
    }
}
