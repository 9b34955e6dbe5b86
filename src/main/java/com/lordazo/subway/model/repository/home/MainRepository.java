/*
 * Fires the home screen's four requests through RetrofitClient.get2() and routes every answer
 * through the one generic passOn callback. Each method returns at once; results reach the shared
 * callback later under the caller's taskId.
 */
package com.lordazo.subway.model.repository.home;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's requests. Each answer goes to the callback under the caller's taskId; a reply
 * that is not 2xx, or a failed call, is reported as onFailed.
 */
public class MainRepository extends BaseRepository {
    private Context context;

    public MainRepository(Context context) {
        this.context = context;
    }

    /** Weather, exchange rate, contents and banners of the given city. */
    public void callMainInfoAPI(String location, String langSelCd, int taskId) {
        RetrofitClient.get2().getMainInfo(location, langSelCd).enqueue(passOn(taskId));
    }

    /** Whether the store holds a version newer than this one. */
    public void callAppUpdateCheckAPI(int taskId) {
        RetrofitClient.get2().getAppUpdateCheck("1", Utils.getVersion()).enqueue(passOn(taskId));
    }

    /** Whether the airport pickup can be booked now ("Y"), or the server's reason ("N"). */
    public void callPickUpTimeCheckAPI(int taskId) {
        RetrofitClient.get2().getPickupTimeCheck(StaticValue.getLangSelCd()).enqueue(passOn(taskId));
    }

    /** Counts a visit of the subway map from the home screen. */
    public void callSendSubwayAPI(int taskId) {
        // Sends the member id, the stored location and the fixed tag TAB_SUBWAY. The answer still
        // goes to the callback under taskId.
        RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_SUBWAY").enqueue(passOn(taskId));
    }

    /**
     * Builds a fresh Callback for each call, so each carries its own taskId. T is inferred from
     * the Call it is passed to, which keeps one code path for all four answer types.
     */
    private <T> Callback<T> passOn(final int taskId) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only the HTTP status is checked. A 2xx reply with an empty body therefore
                // reaches onSuccess with null, and presenters must handle that.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailed(taskId);
            }
        };
    }
}
