/*
 * Both stop requests are built with the member id, language, station id and the current device
 * position, then sent through load(). A favourite change sets inserting until its answer or
 * failure arrives. While it is set, load() holds back the newest stop request in pendingDetail,
 * and insertDone() sends that request afterwards.
 */
package com.lordazo.subway.view.activity.bus;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.BusDetailInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a bus or airport-bus stop with its lanes, its distance measured from the device position
 * ("0.0" without a fix), and toggles it as a favourite. A stop requested while a favourite change
 * is on its way is loaded after that change, so it shows the new favourite state.
 */
public class BusDetailPresenter implements BusDetailContract.Presenter {
    private BusDetailContract.View view;
    /**
     * True from the moment a favourite change is sent until its callback runs, on success or
     * failure alike.
     */
    private boolean inserting = false;
    /**
     * Holds at most one built but unsent request; a newer load during the same change replaces the
     * older one, which is then never sent.
     */
    private Call<BusDetailInfo> pendingDetail;

    public BusDetailPresenter(BusDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
    }

    @Override
    public void callSearchBusDetailAPI(String langCode, String stationId) {
        // The position is read when the request is built, not when a deferred request is finally
        // sent.
        load(RetrofitClient.get2().getBusDetailList(StaticValue.user_memberId, langCode, stationId, myLatitude(), myLongitude()));
    }

    @Override
    public void callSearchAirportBusDetailAPI(String langCode, String stationId) {
        load(RetrofitClient.get2().getAirportBusDetailList(StaticValue.user_memberId, langCode, stationId, myLatitude(), myLongitude()));
    }

    /** The same toggle that FavoritesRepository.callAddFavoritesTrans sends, with the same arguments. */
    @Override
    public void callInsertFavoritesTransportationAPI(String id, String type, String name, String via, String x, String y) {
        // Set before the request is enqueued, so that any stop load arriving before its answer is
        // deferred.
        inserting = true;
        RetrofitClient.get2().insertFavoritesTransportation(StaticValue.getLangSelCd(), StaticValue.user_memberId, id, type, name, via, x, y)
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                        insertDone();
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                        // A failure releases the deferred load too, so a lost favourite request
                        // never leaves the stop unloaded.
                        insertDone();
                    }
                });
    }

    private void insertDone() {
        inserting = false;
        if (pendingDetail != null) {
            Call<BusDetailInfo> call = pendingDetail;
            // Cleared before load() runs so that a later insertDone() cannot replay the same call.
            pendingDetail = null;
            load(call);
        }
    }

    private static String myLatitude() {
        // With no location fix the server gets "0.0"; a fix at latitude 37.5 is sent as "37.5".
        return StaticValue.myLocation == null ? "0.0" : String.valueOf(StaticValue.myLocation.getLatitude());
    }

    private static String myLongitude() {
        return StaticValue.myLocation == null ? "0.0" : String.valueOf(StaticValue.myLocation.getLongitude());
    }

    /** Only a stop the server found reaches the view; otherwise the screen keeps its map alone. */
    private void load(Call<BusDetailInfo> call) {
        if (inserting) {
            pendingDetail = call;
            return;
        }
        call.enqueue(new Callback<BusDetailInfo>() {
            @Override
            public void onResponse(Call<BusDetailInfo> call, Response<BusDetailInfo> response) {
                BusDetailInfo info = response.body();
                // The view is updated only when the HTTP call succeeds and the answer, its body
                // and the lane list are all present; other answers and failures are silently
                // dropped.
                if (response.isSuccessful() && info != null && info.getBody() != null && info.getBody().getBusDetailList() != null) {
                    view.completeSearchBusDetailAPI(info);
                }
            }

            @Override
            public void onFailure(Call<BusDetailInfo> call, Throwable t) {
            }
        });
    }
}
