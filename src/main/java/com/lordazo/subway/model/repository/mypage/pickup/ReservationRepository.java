/*
 * Starts three Retrofit calls about one pickup reservation of the logged-in member, each under the
 * caller's taskId. Every call shows the loading dialog first and hands its answer to a Reply,
 * which closes the dialog and then reports to the callback inherited from BaseRepository, so the
 * dialog opens and closes once per call.
 */
package com.lordazo.subway.model.repository.mypage.pickup;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.PickupReservationDetailInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** An airport-pickup reservation of the member: its detail, a change of its state, a refund. */
public class ReservationRepository extends BaseRepository {
    /**
     * Read by Reply through the enclosing instance, both to show the loading dialog and to dismiss
     * it.
     */
    private Context context;

    public ReservationRepository(Context context) {
        this.context = context;
    }

    public void callReservationDetail(String rsvtNo, int taskId) {
        showLoading(context);
        // The detail is asked for in the selected language and for the member id held in
        // StaticValue.
        RetrofitClient.get2().getPickupReservationDetail(StaticValue.getLangSelCd(), StaticValue.user_memberId, rsvtNo)
                .enqueue(new Reply<PickupReservationDetailInfo>(taskId));
    }

    /** state "N" cancels the reservation. */
    public void callReservationUpdate(String rsvtNo, String state, int taskId) {
        showLoading(context);
        RetrofitClient.get2().updatePickupReservation(StaticValue.user_memberId, rsvtNo, state)
                .enqueue(new Reply<BaseResponseInfo>(taskId));
    }

    public void callPayRefund(String rsvtNo, int taskId) {
        showLoading(context);
        RetrofitClient.get2().payRefund(StaticValue.user_memberId, rsvtNo).enqueue(new Reply<BaseResponseInfo>(taskId));
    }

    /** A 2xx answer with a body is a success; anything else a failure. */
    private class Reply<T> implements Callback<T> {
        /**
         * Passed back in every report, so a caller with several calls in flight can tell which one
         * answered.
         */
        private final int taskId;

        Reply(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Dismissed before the callback on both paths, so the dialog is already gone when the
            // caller reacts.
            dismissLoading(context);
            if (response.isSuccessful() && response.body() != null) {
                callback.onSuccess(response.body(), taskId);
            } else {
                callback.onFailed(taskId);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A transport failure, such as no connection, is reported like an HTTP error, with
            // only the taskId.
            dismissLoading(context);
            callback.onFailed(taskId);
        }
    }
}
