/*
 * Declares the calls between the reservation detail screen and its presenter. The view asks for a
 * detail, a state change or a refund, and the presenter answers through one of the two complete
 * methods.
 */
package com.lordazo.subway.view.activity.mypage.pickup;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.PickupReservationDetailInfo;

/**
 * Contract between the pickup reservation detail screen and its presenter.
 */
public interface ReservationDetailContract {
    interface View extends BaseView {
        void completeReservationDetail(PickupReservationDetailInfo information);

        /**
         * The cancel (state "N") or refund went through.
         */
        void completeReservationResult(BaseResponseInfo info);
    }

    interface Presenter extends BasePresenter {
        void callReservationDetail(String rsvtNo);

        void callReservationUpdate(String rsvtNo, String state);

        void callPayRefund(String rsvtNo);
    }
}
