/*
 * Sends each request through one ReservationRepository under its own task id, and routes the
 * answer by that id: 9211 goes to completeReservationDetail and every other id to
 * completeReservationResult. onStartPresenter must run before any call, since it creates the
 * repository and registers the presenter as its callback.
 */
package com.lordazo.subway.view.activity.mypage.pickup;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.mypage.pickup.ReservationRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.PickupReservationDetailInfo;
import com.lordazo.subway.util.MyToast;

/**
 * Presenter of a pickup reservation: 9211 its detail, 9212 the cancel (state "N"), 9213 the
 * refund. Only an answer with status 200 reaches the view; otherwise its message is shown.
 */
public class ReservationDetailPresenter implements ReservationDetailContract.Presenter, CommonNetworkCallback {

    private ReservationDetailContract.View detailView;
    private ReservationRepository reservationRepository;

    public ReservationDetailPresenter(ReservationDetailContract.View view) {
        this.detailView = view;
    }

    @Override
    public void onStartPresenter() {
        reservationRepository = new ReservationRepository(detailView.getActivityContext());
        reservationRepository.setCallback(this);
    }

    @Override
    public void callReservationDetail(String rsvtNo) {
        reservationRepository.callReservationDetail(rsvtNo, 9211);
    }

    @Override
    public void callReservationUpdate(String rsvtNo, String state) {
        reservationRepository.callReservationUpdate(rsvtNo, state, 9212);
    }

    @Override
    public void callPayRefund(String rsvtNo) {
        reservationRepository.callPayRefund(rsvtNo, 9213);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Every answer is treated as a BaseResponseInfo. A missing header counts as a failure and
        // shows an empty message.
        BaseResponseInfo info = (BaseResponseInfo) data;
        if (info.getHeader() == null || info.getHeader().getStatusCode() != 200) {
            MyToast.showShort(detailView.getActivityContext(), info.getHeader() == null ? "" : info.getHeader().getMsg());
        } else if (taskId == 9211) {
            detailView.completeReservationDetail((PickupReservationDetailInfo) info);
        } else {
            detailView.completeReservationResult(info);
        }
    }

    @Override
    public void onFailed(int taskId) {
        // A network failure of any task shows the same api_error text and never reaches the view.
        MyToast.showShort(detailView.getActivityContext(), detailView.getActivityContext().getString(R.string.api_error));
    }

    @Override
    public void onCancel(int taskId) {
    }
}
