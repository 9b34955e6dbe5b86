/*
 * Each call method builds one request through RetrofitClient.get2() and enqueues it, so the method
 * returns at once and the answer reaches the view later in a callback. A non-2xx answer and a
 * transport failure both hand the view null, so the view cannot tell them apart.
 */
package com.lordazo.subway.view.activity.airportbus;

import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportBusLaneDetailInfo;
import com.lordazo.subway.network.vo.AirportSearchByNearInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads an airport bus route (its stops in both directions) and the stop of that route nearest to
 * a position; a failed request reaches the view as null.
 */
public class AirportBusLaneDetailPresenter implements AirportBusLaneDetailConstract.Presenter {
    private AirportBusLaneDetailConstract.View view;

    public AirportBusLaneDetailPresenter(AirportBusLaneDetailConstract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
    }

    @Override
    public void callgetAirportBusLaneDetailAPI(String lang, String busId) {
        RetrofitClient.get2().getAirportBusLaneDetail(lang, busId).enqueue(new Callback<AirportBusLaneDetailInfo>() {
            @Override
            public void onResponse(Call<AirportBusLaneDetailInfo> call, Response<AirportBusLaneDetailInfo> response) {
                // A successful answer can still carry a null body, so the view must check for null
                // in every case.
                view.refreshView(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<AirportBusLaneDetailInfo> call, Throwable t) {
                view.refreshView(null);
            }
        });
    }

    /**
     * The caller passes the member id first (AirportBusDetailActivity.onClickNear).
     */
    @Override
    public void callgetsearchByNearAirportBus(String memberId, String busId, String longitude, String lattitude) {
        // The arguments go to the request in the order received: member id, bus id, longitude,
        // then latitude.
        RetrofitClient.get2().searchByNearAirportBus(memberId, busId, longitude, lattitude).enqueue(new Callback<AirportSearchByNearInfo>() {
            @Override
            public void onResponse(Call<AirportSearchByNearInfo> call, Response<AirportSearchByNearInfo> response) {
                view.searchNearStationView(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<AirportSearchByNearInfo> call, Throwable t) {
                // This path covers no network, timeouts and a body that could not be converted.
                view.searchNearStationView(null);
            }
        });
    }
}
