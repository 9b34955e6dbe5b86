/*
 * Fetches and deletes the member's hot-place marks through Retrofit calls that return the raw body
 * as a String, without a loading dialog. The list answer's body object is handed to Gson and
 * reported to the inherited callback under the caller's taskId. Delete reports nothing, so a
 * caller that reloads the list cannot tell whether the delete has finished first.
 */
package com.lordazo.subway.model.repository.subway.bookmark;

import android.content.Context;

import com.google.gson.Gson;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The member's hot-place marks: the list (answer body read into BookMarkHotPlaceDTO) and deleting one. */
public class BusDetailRepository extends BaseRepository {
    private Context context;

    public BusDetailRepository(Context context) {
        this.context = context;
    }

    public void callGetHotPlaceMarkListAPI(final int taskId) {
        RetrofitClient.get().getHotPlaceMarkList(StaticValue.user_memberId, StaticValue.getLangSelCd()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Checked first because Retrofit leaves response.body() null for a non-2xx
                    // answer, and the JSON parse below must not get that null.
                    if (!response.isSuccessful()) {
                        callback.onFailed(taskId);
                        return;
                    }
                    JSONObject body = new JSONObject(response.body()).getJSONObject("body");
                    // Only the body object goes to Gson, and fields of BookMarkHotPlaceDTO with no
                    // matching key keep their defaults.
                    callback.onSuccess(new Gson().fromJson(body.toString(), BookMarkHotPlaceDTO.class), taskId);
                } catch (JSONException e) {
                    // Only JSONException is caught here: malformed text and an absent body key
                    // both end as a failure.
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailed(taskId);
            }
        });
    }

    /** Fire and forget: no callback either way. */
    public void callDeleteHotPlaceMarkAPI(String seq) {
        // Neither callback reports, so the caller learns nothing of success or failure.
        RetrofitClient.get().deleteHotPlaceMark(StaticValue.user_memberId, seq).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
