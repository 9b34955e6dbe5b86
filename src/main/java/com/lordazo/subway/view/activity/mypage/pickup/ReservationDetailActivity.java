/*
 * Shows one airport pickup reservation, fetched by the reservation number passed in the intent,
 * and lets the user cancel it. onCreate asks the presenter for the detail.
 * completeReservationDetail stores the reply, splits the pickup date into date and time, and then
 * calls initView, which fills every field and so needs reservationLists to be set first. The
 * cancel button opens a confirmation dialog for states P, S, Y and R. Confirming calls either a
 * refund or a status update to "N", chosen by payment type. completeReservationResult then
 * restarts ReservationListActivity on a cleared task and finishes; the CommonNetworkCallback
 * methods only log.
 */
package com.lordazo.subway.view.activity.mypage.pickup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.pickup.ReservationRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.PickupReservationDetailInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.dialog.DialogFactory;

public class ReservationDetailActivity extends Activity implements ReservationDetailContract.View, CommonNetworkCallback{

    @BindView(R.id.tv_pick_up_airport) TextView tv_pick_up_airport;

    @BindView(R.id.tv_picup_date) TextView tv_picup_date;
    @BindView(R.id.tv_picup_time) TextView tv_picup_time;

    @BindView(R.id.rl_cancel_info) RelativeLayout rl_cancel_info;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.tv_destarea) TextView tv_destarea;
    @BindView(R.id.tv_fltNumber) TextView tv_fltNumber;
    @BindView(R.id.tv_pob) TextView tv_pob;
    @BindView(R.id.tv_bagCount) TextView tv_bagCount;
    @BindView(R.id.tv_langSvc) TextView tv_langSvc;
    @BindView(R.id.tv_CarQty) TextView tv_CarQty;
    /**
     * Built in initView from the non-zero car quantities.
     */
    private String str_carq;
    @BindView(R.id.tv_carInfo) TextView tv_carInfo;
    @BindView(R.id.tv_driverInfo) TextView tv_driverInfo;
    @BindView(R.id.tv_bNm) TextView tv_bNm;
    @BindView(R.id.tv_bTellNo) TextView tv_bTellNo;
    @BindView(R.id.tv_accTellNo) TextView tv_accTellNo;
    @BindView(R.id.bt_list_back)
    Button bt_list_back;
    @BindView(R.id.tv_reservation_subtitle_description)TextView tv_reservation_subtitle_description;
    @BindView(R.id.tv_reservation_subtitle_description_e)TextView tv_reservation_subtitle_description_e;
    @BindView(R.id.tv_accTellNo_title) TextView tv_accTellNo_title;

    @BindView(R.id.tv_title_cancel) TextView tv_title_cancel;
    @BindView(R.id.tv_title_carInfo) TextView tv_title_carInfo;
    @BindView(R.id.tv_title_driverInfo) TextView tv_title_driverInfo;
    @BindView(R.id.tv_title_picupdate) TextView tv_title_picupdate;
    @BindView(R.id.tv_title_pob) TextView tv_title_pob;

    @BindView(R.id.bt_reservation_cancel) Button bt_reservation_cancel;
    @BindView(R.id.btBack) Button btBack;

    private ReservationDetailPresenter presenter;
    /**
     * Holds the "RsvtNo" reservation number from the intent, not a list index.
     */
    private String position;

    private String date;
    /**
     * Both are filled in completeReservationDetail before initView reads them; time starts as an
     * empty string.
     */
    private String time = "";

    private DialogFactory dialogFactory = new DialogFactory(this);
    /**
     * Kept so completeReservationResult can dismiss the cancel dialog after the server replies.
     */
    private Dialog dialog;
    /**
     * Null until the detail response arrives; the cancel click returns early while it is null.
     */
    private PickupReservationDetailInfo.Body.ReservationDetail reservationLists;
    private String carinfo;
    private String driverInfo;
    private ReservationRepository repository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);

        position = getIntent().getStringExtra("RsvtNo");
        presenter = new ReservationDetailPresenter(this);
        presenter.onStartPresenter();
        // The reply comes back through completeReservationDetail, which then calls initView.
        presenter.callReservationDetail(position);
    }

    @Override
    public void initView() {

        // Each state code selects a subtitle string and writes it to both subtitle views; any
        // other code leaves the layout's text in place.
        if (reservationLists.getState().equalsIgnoreCase("P")) {
            tv_reservation_subtitle_description.setText(R.string.airport_pickup_price_state_request);
            tv_reservation_subtitle_description_e.setText(R.string.airport_pickup_price_state_request);
        }
        else if (reservationLists.getState().equalsIgnoreCase("F")) {
            tv_reservation_subtitle_description.setText(R.string.airport_pickup_price_state_fail);
            tv_reservation_subtitle_description_e.setText(R.string.airport_pickup_price_state_fail);
        }
        else if (reservationLists.getState().equalsIgnoreCase("S")) {
            tv_reservation_subtitle_description.setText(R.string.airport_pickup_price_state_success);
            tv_reservation_subtitle_description_e.setText(R.string.airport_pickup_price_state_success);
        }
        else if (reservationLists.getState().equalsIgnoreCase("Y")) {
            tv_reservation_subtitle_description.setText(R.string.airport_pickup_price_state_confirmation);
            tv_reservation_subtitle_description_e.setText(R.string.airport_pickup_price_state_confirmation);
        }
        else if (reservationLists.getState().equalsIgnoreCase("N")) {
            tv_reservation_subtitle_description.setText(R.string.airport_pickup_price_state_cancel);
            tv_reservation_subtitle_description_e.setText(R.string.airport_pickup_price_state_cancel);
        }
        else if (reservationLists.getState().equalsIgnoreCase("R")) {
            tv_reservation_subtitle_description.setText("예약 접수R");
            tv_reservation_subtitle_description_e.setText("예약 접수R");
        }

        // Only one of the two subtitle views is shown: the "_e" view when language is 3, the other
        // view otherwise.
        if (StaticValue.language == 3) {
            tv_reservation_subtitle_description.setVisibility(View.GONE);
            tv_reservation_subtitle_description_e.setVisibility(View.VISIBLE);
        } else {
            tv_reservation_subtitle_description.setVisibility(View.VISIBLE);
            tv_reservation_subtitle_description_e.setVisibility(View.GONE);
        }

        tv_picup_date.setText(date);
        tv_picup_time.setText(time);

        // For "IN" the terminal label goes into the airport view and the address into the
        // destination view; any other value swaps the two targets. Any terminal other than T1 or
        // T2 gets the third label.
        if( reservationLists.getPickUpUse().equals("IN"))
        {
            if(reservationLists.getPickUpAirPort().equals("T1"))
            {
                tv_pick_up_airport.setText(R.string.airport_pickup_air_1);
            }else if(reservationLists.getPickUpAirPort().equals("T2"))
            {
                tv_pick_up_airport.setText(R.string.airport_pickup_air_2);
            }else{
                tv_pick_up_airport.setText(R.string.airport_pickup_air_3);
            }

            // A non-empty area adds a label line above the address: "ETC" becomes the localized
            // label, and an area such as "A" becomes "A Zone". An empty area shows the address
            // alone.
            if(reservationLists.getDestArea().getBytes().length > 0) {
                if (reservationLists.getDestArea().equalsIgnoreCase("ETC")) {
                    tv_destarea.setText(getString(R.string.airport_pickup_air_destination_etc) + "\n" + reservationLists.getDestAddr());
                } else {
                    tv_destarea.setText(reservationLists.getDestArea() + " Zone" + "\n" + reservationLists.getDestAddr());
                }
            }else
            {
                tv_destarea.setText(reservationLists.getDestAddr());
            }

        }
        else
        {
            if(reservationLists.getPickUpAirPort().equals("T1"))
            {
                tv_destarea.setText(R.string.airport_pickup_air_1);
            }else if(reservationLists.getPickUpAirPort().equals("T2"))
            {
                tv_destarea.setText(R.string.airport_pickup_air_2);
            }else{
                tv_destarea.setText(R.string.airport_pickup_air_3);
            }

            if(reservationLists.getDestArea().getBytes().length > 0) {

                if (reservationLists.getDestArea().equalsIgnoreCase("ETC")) {
                    tv_pick_up_airport.setText(getString(R.string.airport_pickup_air_destination_etc) + "\n" + reservationLists.getDestAddr());
                } else {
                    tv_pick_up_airport.setText(reservationLists.getDestArea() + " Zone" + "\n" + reservationLists.getDestAddr());

                }
            }else
            {
                tv_pick_up_airport.setText(reservationLists.getDestAddr());
            }

        }





        tv_fltNumber.setText(reservationLists.getFltNumber());
        // The passenger and bag counts are followed by a localized unit string.
        tv_pob.setText(reservationLists.getPob() + getString(R.string.airport_pickup_reservation_result_human_set));
        tv_bagCount.setText(reservationLists.getBagCount() + getString(R.string.airport_pickup_reservation_result_bag_set));
        tv_langSvc.setText(Utils.getLangquageChange(reservationLists.getLangSvc()));
        // Reset so the text rebuilds from nothing each time initView runs.
        str_carq = "";

        // Example: quantities 2, 0 and 1 give "<car1>,2,<car3>,1,", and the trailing comma is
        // trimmed below; a zero quantity adds nothing.
        if(reservationLists.getMcarQty() != 0){
            str_carq += getString(R.string.airport_pickup_air_car1) + "," +reservationLists.getMcarQty() + ",";
        }

        if(reservationLists.getDcarQty() != 0){
            str_carq += getString(R.string.airport_pickup_air_car2) + "," +reservationLists.getDcarQty() + ",";
        }

        if(reservationLists.getLcarQty() != 0){
            str_carq += getString(R.string.airport_pickup_air_car3) + "," +reservationLists.getLcarQty() + ",";
        }

        // When all quantities are zero the string stays empty, and this check keeps substring from
        // running on it.
        if (!str_carq.isEmpty()) {
            str_carq = str_carq.substring(0, str_carq.length() - 1);
        }
        tv_CarQty.setText(str_carq);

        // Language 3 shrinks both button labels to size 12.
        if (StaticValue.language == 3) {
            bt_list_back.setTextSize(12);
            bt_reservation_cancel.setTextSize(12);
        }

        carinfo = reservationLists.getCarInfo();
        // Name and phone are joined with a single space.
        driverInfo = reservationLists.getDriverNm() + " " + reservationLists.getDriverTelNo();
        tv_carInfo.setText(carinfo);
        tv_driverInfo.setText(driverInfo);
        tv_bNm.setText(reservationLists.getBnm());
        tv_bTellNo.setText(reservationLists.getBtellNo());
        tv_accTellNo.setText(reservationLists.getAccTellNo());

        // The cancellation panel and its formatted charge are shown only for state "N".
        if(reservationLists.getState().equalsIgnoreCase("N"))
        {
            rl_cancel_info.setVisibility(View.VISIBLE);
            String cancel = getActivityContext().getString(R.string.reservation_cancel_charge, reservationLists.getCancelCharge());
            tv_cancel.setText(cancel);
        }


    }

    /**
     * Both back buttons simply finish this screen.
     */
    @Override
    @OnClick({R.id.btBack,R.id.bt_list_back})
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.bt_reservation_cancel)
    public void onClickReservationCancel(View view) {
        LogUtil.d("");
        // Ignores taps that arrive before the detail has loaded.
        if (reservationLists == null) {
            return;
        }
        // Only these four states offer cancellation; taps in any other state, such as F or N, do
        // nothing.
        if (reservationLists.getState().equalsIgnoreCase("P")||
                reservationLists.getState().equalsIgnoreCase("S")||
                reservationLists.getState().equalsIgnoreCase("Y") ||
                reservationLists.getState().equalsIgnoreCase("R")) {

            dialog = dialogFactory.getAirPickUpCancelDialog(R.string.cancel_dialog_title,
                    getString(R.string.cancel_dialog_pickupdate, reservationLists.getPickUpDate()),
                    R.string.cancel_dialog_description,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Payment types L and R are updated straight to status "N"; any other
                            // type goes through the refund call.
                            if(!reservationLists.getPaymentType().equalsIgnoreCase("L") && !reservationLists.getPaymentType().equalsIgnoreCase("R"))
                            {
                                presenter.callPayRefund(reservationLists.getRsvtNo());
                            }else
                            {
                                presenter.callReservationUpdate(reservationLists.getRsvtNo(),"N");
                            }

                        }
                    });
            // The dialog stays open until completeReservationResult dismisses it.
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, with no result set.
        finish();
    }

    @Override
    public void onSuccess(Object object, int id) {
        LogUtil.d("");
    }

    @Override
    public void onFailed(int code) {
        LogUtil.d("");
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void completeReservationDetail(PickupReservationDetailInfo information) {
        reservationLists = information.getBody().getReservationDetail();

        String pickupdate = reservationLists.getPickUpDate();
        // The pickup value must contain a space: for "D T" date becomes "D" and time "T", and with
        // no space the [1] index throws ArrayIndexOutOfBoundsException.
        date = pickupdate.split(" ")[0];
        time = pickupdate.split(" ")[1];

        initView();
    }

    @Override
    public void completeReservationResult(BaseResponseInfo info) {
        Intent intent = new Intent(getActivityContext(), ReservationListActivity.class);
        // CLEAR_TASK with NEW_TASK starts the list screen on an emptied task, and "payResult" true
        // tells it the cancel flow has completed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("payResult", true);
        startActivity(intent);
        finish();
        // The dialog is dismissed after finish(), because the activity is only torn down later.
        dialog.dismiss();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
