/*
 * Submits an airport pickup reservation, with its payment fields, through Retrofit and hands the
 * parsed reply to the callback inherited from BaseRepository, tagged with the caller's taskId. A
 * loading indicator is shown before the request and dismissed in both reply paths, so the stored
 * context must still be usable when the asynchronous reply arrives.
 */
package com.lordazo.subway.model.repository.airportLimousine;

import android.content.Context;

import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportPickupPayInfo;
import com.lordazo.subway.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirportPickUpResultRepository extends BaseRepository {
    private Context context;

    public AirportPickUpResultRepository(Context context) {
        this.context = context;
    }

    /**
     * Every argument is forwarded unchanged after Utils.getLangCode(). taskId is only echoed back,
     * so the caller can tell replies apart.
     */
    public void callPickupReserveInsertAPI(String korNm, String korMobile, String korEmail, String fdt, String flcdt, String dSdt, String dStm, int adultCnt, int childCnt, int bbCnt, int itemCnt, int infCnt, String arriValue, String moveValue, String reqMemo, String payMethod, String cardNo, String cardMonth, String cardAuthno, String payAAMT, String payMCURRENCY, int taskId) {
        showLoading(context);

        Call<AirportPickupPayInfo> request = RetrofitClient.get2().getAirPickupInsert(Utils.getLangCode(), korNm, korMobile, korEmail, fdt, flcdt, dSdt, dStm, adultCnt, childCnt, bbCnt, itemCnt, infCnt, arriValue, moveValue, reqMemo, payMethod, cardNo, cardMonth, cardAuthno, payAAMT, payMCURRENCY);
        request.enqueue(new Callback<AirportPickupPayInfo>() {
            @Override
            public void onResponse(Call<AirportPickupPayInfo> call, Response<AirportPickupPayInfo> response) {
                dismissLoading(context);
                // The HTTP status is not checked, so an error response reaches onSuccess with
                // Retrofit's null body. A NullPointerException raised while the callback handles
                // it becomes onFailed, and loading is dismissed a second time.
                try {
                    callback.onSuccess(response.body(), taskId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    callback.onFailed(taskId);
                    dismissLoading(context);
                }
            }

            @Override
            public void onFailure(Call<AirportPickupPayInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }
}
