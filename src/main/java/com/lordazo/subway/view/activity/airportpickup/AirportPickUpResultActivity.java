/*
 * Fills the summary from the extras of the launching intent, kept in form, and books with the same
 * extras, so what is sent always matches what is shown. The submit button is disabled when the
 * request goes out. A "Y" result opens the reservation list and finishes with RESULT_OK. Every
 * other answer and every failure goes through onRefused, which enables the button again and shows
 * a notice, so the member can retry.
 */
package com.lordazo.subway.view.activity.airportpickup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.airportLimousine.AirportPickUpResultRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.AirportPickupPayInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.pickup.ReservationListActivity;
import com.lordazo.subway.dialog.DialogFactory;

/**
 * The summary of a pickup form with its fare. Submitting books it (request 9241), paid on the spot
 * (payment type "L": no card is taken in the app), and opens the member's reservations. Back to
 * the form returns RESULT_CANCELED; a booking RESULT_OK and the close button RESULT_FIRST_USER.
 */
public class AirportPickUpResultActivity extends Activity implements CommonNetworkCallback {

    @BindView(R.id.ll_submit_air_pickup_final) LinearLayout ll_submit_air_pickup_final;
    @BindView(R.id.ll_cancel_air_pickup_final) LinearLayout ll_cancel_air_pickup_final;
    @BindView(R.id.tv_day) TextView tv_day;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_pickup_up) TextView tv_pickup_up;
    @BindView(R.id.tv_pickup_down) TextView tv_pickup_down;
    @BindView(R.id.tv_pickup_air) TextView tv_pickup_air;
    @BindView(R.id.tv_pickup_car) TextView tv_pickup_car;
    @BindView(R.id.tv_pickup_human) TextView tv_pickup_human;
    @BindView(R.id.tv_pickup_bag) TextView tv_pickup_bag;
    @BindView(R.id.tv_pickup_lat) TextView tv_pickup_lat;
    @BindView(R.id.tv_pickup_request) TextView tv_pickup_request;
    @BindView(R.id.tv_price_number) TextView tv_price_number;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_submit_pickup_final) TextView tv_submit_pickup_final;

    private AirportPickUpResultRepository repository;
    /**
     * The launching intent, read both when drawing the summary and when booking; only the member's
     * nickname and id come from elsewhere.
     */
    private Intent form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_pickup_result);
        ButterKnife.bind(this);

        repository = new AirportPickUpResultRepository(this);
        // The callback must be set before any request, or the booking answer would never reach
        // onSuccess or onFailed.
        repository.setCallback(this);
        form = getIntent();

        String airport = Utils.getPicupArea(form.getStringExtra("airport"));
        // Only "IN" puts the airport as the pickup point and the address as the drop-off; any
        // other value, including a missing extra, swaps them.
        boolean in = "IN".equals(form.getStringExtra("pickUpUse"));
        tv_day.setText(form.getStringExtra("date"));
        tv_time.setText(form.getStringExtra("time"));
        tv_pickup_up.setText(in ? airport : form.getStringExtra("address"));
        tv_pickup_down.setText(in ? form.getStringExtra("address") : airport);
        tv_pickup_air.setText(form.getStringExtra("flight"));
        // cars must hold at least three counts, one for each label below, in the same order.
        int[] cars = form.getIntArrayExtra("cars");
        int[] labels = {R.string.airport_pickup_air_car1, R.string.airport_pickup_air_car2, R.string.airport_pickup_air_car3};
        StringBuilder carText = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            if (cars[i] > 0) {
                // A zero count is skipped and ", " goes only before the second and later entries;
                // cars {0, 2, 1} gives "<car2> 2, <car3> 1", and all zeros leave the text empty.
                carText.append(carText.length() > 0 ? ", " : "").append(getString(labels[i])).append(" ").append(cars[i]);
            }
        }
        tv_pickup_car.setText(carText.toString());
        // The defaults of 1 person and 0 bags match the ones the booking request uses, so a
        // missing extra is shown as it is sent.
        tv_pickup_human.setText(form.getIntExtra("people", 1) + getString(R.string.airport_pickup_reservation_result_human_set));
        tv_pickup_bag.setText(form.getIntExtra("bags", 0) + getString(R.string.airport_pickup_reservation_result_bag_set));
        tv_pickup_lat.setText(Utils.getLangquageChange(form.getStringExtra("langSvc")));
        tv_pickup_request.setText(form.getStringExtra("memo"));
        tv_price_number.setText(form.getStringExtra("price"));
        tv_price.setText(form.getStringExtra("currency"));
        tv_submit_pickup_final.setText(R.string.pickup_book);
    }

    /** Books the pickup for the logged-in member (contact: nickname and e-mail). */
    @OnClick(R.id.ll_submit_air_pickup_final)
    public void btnSubmitAirPickup2() {
        // Disabling the button keeps a second tap from sending a second booking while the first is
        // pending; onRefused is the only place that enables it again.
        ll_submit_air_pickup_final.setEnabled(false);
        String date = form.getStringExtra("date");
        // The date extra is passed in two argument positions. The people and bags extras use the
        // same defaults as the summary, and the count arguments not filled from the form are sent
        // as 0.
        repository.callPickupReserveInsertAPI(StaticValue.user_nickname, "", PreferenceUtil.loadId(), form.getStringExtra("flight"),
                date, date, form.getStringExtra("time"), form.getIntExtra("people", 1), 0, 0,
                form.getIntExtra("bags", 0), 0, form.getStringExtra("airport"), form.getStringExtra("address"),
                form.getStringExtra("memo"), "L", "", "", "", form.getStringExtra("price"), form.getStringExtra("currency"), 9241);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        AirportPickupPayInfo info = (AirportPickupPayInfo) data;
        // Success needs all three: an answer, a body, and a result of exactly "Y".
        if (info != null && info.getBody() != null && "Y".equals(info.getBody().getResult())) {
            Intent intent = new Intent(this, ReservationListActivity.class);
            intent.putExtra("payResult", true);
            startActivity(intent);
            // The result is set before finish() so the calling screen gets RESULT_OK instead of
            // the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        } else {
            // When there is no answer or no body, the generic api_error text is shown; otherwise
            // the server's own refusal text is shown.
            onRefused(info == null || info.getBody() == null ? getString(R.string.api_error) : info.getBody().getText());
        }
    }

    @Override
    public void onFailed(int taskId) {
        onRefused(getString(R.string.api_error));
    }

    @Override
    public void onCancel(int taskId) {
    }

    /**
     * Shared by server refusals and network failures, so both leave the screen ready for another
     * attempt.
     */
    private void onRefused(String text) {
        ll_submit_air_pickup_final.setEnabled(true);
        new DialogFactory(this).getNoticeOkDialog(R.string.notice, text).show();
    }

    /** Back to the form to change it. */
    @OnClick(R.id.ll_cancel_air_pickup_final)
    public void btnSubmitAirPickup() {
        finish();
    }

    @OnClick(R.id.btn_air_pickup_close)
    public void btnAirPickupClose() {
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
