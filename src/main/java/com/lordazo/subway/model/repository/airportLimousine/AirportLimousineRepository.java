/*
 * Fetches the favourite airport bus list with Retrofit's enqueue. It hands the parsed
 * FavoritesAirportbusListInfo to the callback, or calls onFailed on an HTTP error, an empty body
 * or a network failure. No loading dialog is shown.
 */
package com.lordazo.subway.model.repository.airportLimousine;

import android.content.Context;

import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The member's favourite airport buses, reported under the caller's task id. */
public class AirportLimousineRepository extends BaseRepository {
    private Context context;

    public AirportLimousineRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the answer arrives later through Retrofit's callback. taskId is echoed back
     * so the presenter can tell which request finished.
     */
    public void callGetFavoritesAirportBus(String langSelCd, String memberId, final int taskId) {
        RetrofitClient.get2().getFavoritesAirportBus(langSelCd, memberId).enqueue(new Callback<FavoritesAirportbusListInfo>() {
            @Override
            public void onResponse(Call<FavoritesAirportbusListInfo> call, Response<FavoritesAirportbusListInfo> response) {
                // Both checks are needed: without the null check, a 2xx reply with no body would
                // reach onSuccess with null.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<FavoritesAirportbusListInfo> call, Throwable t) {
                // Network errors and unparseable replies end here, reported the same way as an
                // HTTP error.
                callback.onFailed(taskId);
            }
        });
    }
}
