/*
 * Lists the member's airport pickup reservations from one request made in onCreate, and opens the
 * detail screen for the tapped row. rsvtNos and the adapter rows are filled together in onSuccess,
 * so a row's position is also its index in rsvtNos. Nothing reloads the list while the screen
 * stays open.
 */
package com.lordazo.subway.view.activity.mypage.pickup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's airport pickup reservations (request 9221); a row opens its detail. Started with
 * payResult after a booking, a cancel or a refund went through.
 */
public class ReservationListActivity extends Activity implements CommonNetworkCallback {

    private ListView lvReservation;
    private TextView tvEmpty;
    /**
     * Reservation numbers in row order; the item click listener reads them to pass RsvtNo to the
     * detail screen.
     */
    private final ArrayList<String> rsvtNos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pickup_reservations);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvReservation = findViewById(R.id.lv_reservation);
        tvEmpty = findViewById(R.id.tv_empty);
        lvReservation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReservationListActivity.this, ReservationDetailActivity.class);
                intent.putExtra("RsvtNo", rsvtNos.get(position));
                startActivity(intent);
            }
        });

        // payResult only adds the success toast; the list is requested either way.
        if (getIntent().getBooleanExtra("payResult", false)) {
            MyToast.showShort(this, getString(R.string.success));
        }
        MemberRepository repository = new MemberRepository(this);
        repository.setCallback(this);
        repository.callReservationList(9221);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Rows are rebuilt from scratch on every answer, and rsvtNos is cleared to keep the two in
        // step.
        ArrayList<String> rows = new ArrayList<>();
        rsvtNos.clear();
        JSONArray list = MemberRepository.body(data).optJSONArray("reservationList");
        // isOk is checked in the loop condition, so a failed answer leaves rows and rsvtNos empty
        // and shows tvEmpty.
        for (int i = 0; MemberRepository.isOk(data) && list != null && i < list.length(); i++) {
            JSONObject reservation = list.optJSONObject(i);
            rsvtNos.add(reservation.optString("rsvtNo"));
            // A row reads as pickUpDate, two spaces and the text Utils.getPicupArea gives for
            // pickUpAirPort, then the state text on a second line.
            rows.add(reservation.optString("pickUpDate") + "  " + Utils.getPicupArea(reservation.optString("pickUpAirPort"))
                    + "\n" + getString(stateText(reservation.optString("state"))));
        }
        lvReservation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The same state texts as the detail screen; R (received) reads as requested. */
    private int stateText(String state) {
        // Matching ignores case, so "y" and "Y" both give the confirmation text. An empty or
        // unknown state, as optString gives for a missing key, falls through to the request text.
        if (state.equalsIgnoreCase("F")) {
            return R.string.airport_pickup_price_state_fail;
        } else if (state.equalsIgnoreCase("S")) {
            return R.string.airport_pickup_price_state_success;
        } else if (state.equalsIgnoreCase("Y")) {
            return R.string.airport_pickup_price_state_confirmation;
        } else if (state.equalsIgnoreCase("N")) {
            return R.string.airport_pickup_price_state_cancel;
        }
        return R.string.airport_pickup_price_state_request;
    }

    @Override
    public void onFailed(int taskId) {
        // Shows the empty text together with the error toast; the adapter is not changed.
        tvEmpty.setVisibility(View.VISIBLE);
        MyToast.showShort(this, getString(R.string.api_error));
    }

    @Override
    public void onCancel(int taskId) {
    }
}
