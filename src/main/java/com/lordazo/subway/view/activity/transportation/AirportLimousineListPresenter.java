/*
 * Calls the endpoints of RetrofitClient.get2() directly with enqueue and passes each body to
 * refreshListView or refreshSearchListView. The list request runs on its own, while searches share
 * the searchCall field, so only the newest search can report. Retrofit on Android delivers these
 * callbacks on the main thread, so the view is updated there.
 */
package com.lordazo.subway.view.activity.transportation;

import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the airport bus list and the bus search results and hands them to the view; a failed
 * request reaches the view as null.
 */
public class AirportLimousineListPresenter implements TransportationContract.Presenter {
    private TransportationContract.View view;
    /** The latest search, cancelled when a newer keyword is sent. */
    private Call<AirportBusSearchListInfo> searchCall;

    public AirportLimousineListPresenter(TransportationContract.View view) {
        this.view = view;
    }

    /**
     * Nothing to prepare; the client is fetched on each call.
     */
    @Override
    public void onStartPresenter() {
    }

    @Override
    public void callGetAirportBusListAPI(String langCode) {
        RetrofitClient.get2().getAirportBusList(langCode).enqueue(new Callback<AirportBusListInfo>() {
            @Override
            public void onResponse(Call<AirportBusListInfo> call, Response<AirportBusListInfo> response) {
                // A non-2xx response is treated like a network failure, and the view gets null.
                view.refreshListView(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<AirportBusListInfo> call, Throwable t) {
                view.refreshListView(null);
            }
        });
    }

    @Override
    public void callSearchAirportBusSearchListAPI(String langCode, String keyword) {
        if (searchCall != null) {
            // Cancelling the previous call makes its onFailure run with isCanceled true; the check
            // below skips that case, so an older search cannot overwrite a newer one.
            searchCall.cancel();
        }
        // Each keyword gets a fresh Call, since a Retrofit Call can be enqueued only once.
        searchCall = RetrofitClient.get2().getAirportBusSearchList(langCode, keyword);
        searchCall.enqueue(new Callback<AirportBusSearchListInfo>() {
            @Override
            public void onResponse(Call<AirportBusSearchListInfo> call, Response<AirportBusSearchListInfo> response) {
                view.refreshSearchListView(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<AirportBusSearchListInfo> call, Throwable t) {
                // Only a failure not caused by a newer keyword passes null to the view.
                if (!call.isCanceled()) {
                    view.refreshSearchListView(null);
                }
            }
        });
    }
}
