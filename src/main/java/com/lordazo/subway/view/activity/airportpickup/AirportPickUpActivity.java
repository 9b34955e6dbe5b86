/*
 * Form state lives in the fields below, and every handler follows the same order: change a field,
 * call refreshView to redraw every control from the fields, and, where the fare can change, call
 * callPrice. callPrice and priceReplyCurrent keep at most one fare request open: a change made
 * while one is out only marks it stale, and the stale reply then starts a fresh request and is
 * dropped. btnSubmitAirPickup checks the form and passes all of it as extras to
 * AirportPickUpResultActivity. onActivityResult takes the calendar's time or closes the form after
 * the summary.
 */
package com.lordazo.subway.view.activity.airportpickup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.widgets.MongAutoResizeTextView;
import com.lordazo.subway.dialog.DialogFactory;
import com.valmeza.mongkacalendar.view.CalendarActivity;

import org.json.JSONObject;

/**
 * The airport pickup form: direction, airport, pickup time, flight, destination zone and address,
 * cars of three sizes, people, bags, the driver's language and a request. Each change of the
 * direction, airport, zone, cars or language asks the server for the fare (request 9231), which the
 * server keeps as the member's quote for the booking; the form then goes on to the summary
 * screen, whose booking closes this one too.
 */
public class AirportPickUpActivity extends Activity implements CommonNetworkCallback {

    /**
     * Request codes that tell onActivityResult whether the calendar or the summary screen
     * answered.
     */
    private static final int REQUEST_TIME = 2001;
    private static final int REQUEST_RESULT = 3001;

    @BindView(R.id.ll_airport_pickup_type) LinearLayout ll_airport_pickup_type;
    @BindView(R.id.ll_airport_pickup_time) LinearLayout ll_airport_pickup_time;
    @BindView(R.id.ll_airport_pickup_place) LinearLayout ll_airport_pickup_place;
    @BindView(R.id.ll_airport_air_info) LinearLayout ll_airport_air_info;
    @BindView(R.id.ll_airport_pickup_adress) LinearLayout ll_airport_pickup_adress;
    @BindView(R.id.ll_airport_pickup_car) LinearLayout ll_airport_pickup_car;
    @BindView(R.id.ll_airport_pickup_lang) LinearLayout ll_airport_pickup_lang;
    @BindView(R.id.ll_airport_pickup_adress_top) LinearLayout ll_airport_pickup_adress_top;
    @BindView(R.id.ll_airport_pickup_adress_bottom) LinearLayout ll_airport_pickup_adress_bottom;
    @BindView(R.id.btn_pickup_type_up) Button btn_pickup_type_up;
    @BindView(R.id.btn_pickup_type_down) Button btn_pickup_type_down;
    @BindView(R.id.btn_select_airport_type1) Button btn_select_airport_type1;
    @BindView(R.id.btn_select_airport_type2) Button btn_select_airport_type2;
    @BindView(R.id.btn_select_airport_type3) Button btn_select_airport_type3;
    @BindView(R.id.btn_car_setting_minus) Button btn_car_setting_minus;
    @BindView(R.id.btn_car_setting_minus2) Button btn_car_setting_minus2;
    @BindView(R.id.btn_car_setting_minus3) Button btn_car_setting_minus3;
    @BindView(R.id.tv_car_number) TextView tv_car_number;
    @BindView(R.id.tv_car_number2) TextView tv_car_number2;
    @BindView(R.id.tv_car_number3) TextView tv_car_number3;
    @BindView(R.id.tv_updown_info) TextView tv_updown_info;
    @BindView(R.id.tv_updown_info2) TextView tv_updown_info2;
    @BindView(R.id.btn_car_setting_plus) Button btn_car_setting_plus;
    @BindView(R.id.btn_car_setting_plus2) Button btn_car_setting_plus2;
    @BindView(R.id.btn_car_setting_plus3) Button btn_car_setting_plus3;
    @BindView(R.id.btn_human_setting_minus) Button btn_human_setting_minus;
    @BindView(R.id.btn_bag_setting_minus) Button btn_bag_setting_minus;
    @BindView(R.id.tv_human_number) TextView tv_human_number;
    @BindView(R.id.tv_bag_number) TextView tv_bag_number;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_price_number) TextView tv_price_number;
    @BindView(R.id.tv_updown_destination) TextView tv_updown_destination;
    @BindView(R.id.tv_updown_result) TextView tv_updown_result;
    @BindView(R.id.tv_pickup_price_info) TextView tv_pickup_price_info;
    @BindView(R.id.btn_human_setting_plus) Button btn_human_setting_plus;
    @BindView(R.id.btn_bag_setting_plus) Button btn_bag_setting_plus;
    @BindView(R.id.btn_chinese) Button btn_chinese;
    @BindView(R.id.btn_english) Button btn_english;
    @BindView(R.id.btn_japanese) Button btn_japanese;
    @BindView(R.id.tv_bag_info) TextView tv_bag_info;
    @BindView(R.id.btn_submit_air_pickup) Button btn_submit_air_pickup;
    @BindView(R.id.et_pickup_time_select) EditText et_pickup_time_select;
    @BindView(R.id.et_air_info) EditText et_air_info;
    @BindView(R.id.et_pickup_adress) EditText et_pickup_adress;
    @BindView(R.id.et_pickup_down_adress_detail) EditText et_pickup_down_adress_detail;
    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.tv_transfer_car_type) MongAutoResizeTextView tv_transfer_car_type;
    @BindView(R.id.tv_transfer_car_type2) MongAutoResizeTextView tv_transfer_car_type2;
    @BindView(R.id.tv_transfer_car_type3) MongAutoResizeTextView tv_transfer_car_type3;

    /**
     * Sends the fare request and answers through this activity's onSuccess, onFailed and onCancel.
     */
    private MemberRepository memberRepository;

    /** "IN" from the airport to the address, "OUT" from the address to the airport. */
    private String pickUpUse = "IN";
    /** T1, T2 (Incheon) or G (Gimpo). */
    private String airport = "T1";
    /** Zone of the address: A, B, C or ETC; empty until picked. */
    private String destArea = "";
    /** Sedans, vans and minibuses (the reservation's M, D and L cars). */
    private int[] cars = {1, 0, 0};
    /**
     * People and bags are passed to the summary but are not part of the fare request, so changing
     * them asks for no new fare.
     */
    private int people = 1;
    private int bags = 0;
    private String langSvc;
    /**
     * Empty while no fare is known: after each change, and after a failed or refused reply.
     * Submitting is refused then, and currency keeps the value from the last good reply.
     */
    private String price = "";
    private String currency = "";
    /** A fare request is awaiting its reply; changes meanwhile ask again once it arrives. */
    private boolean priceLoading;
    /**
     * Several changes during one request leave just this one flag, so they lead to a single
     * follow-up request with the latest settings.
     */
    private boolean priceStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_pickup);
        ButterKnife.bind(this);

        memberRepository = new MemberRepository(this);
        memberRepository.setCallback(this);

        // The driver speaks the app's language where one is offered, else Chinese.
        langSvc = StaticValue.language == 2 ? "JA" : StaticValue.language >= 3 ? "EN" : "ZH";

        tv_transfer_car_type.setText(R.string.airport_pickup_air_car1);
        tv_transfer_car_type2.setText(R.string.airport_pickup_air_car2);
        tv_transfer_car_type3.setText(R.string.airport_pickup_air_car3);

        // The time is picked in the calendar, not typed.
        et_pickup_time_select.setFocusable(false);
        // A tap opens CalendarActivity, whose answer comes back under REQUEST_TIME.
        et_pickup_time_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AirportPickUpActivity.this, CalendarActivity.class), REQUEST_TIME);
            }
        });
        // The first fare request goes out before any zone is picked, with destArea still empty.
        refreshView();
        callPrice();
    }

    /**
     * Redraws every control from the fields alone, so any handler can call it after any change
     * without saying what changed. The zone line stays blank until a zone is picked.
     */
    private void refreshView() {
        boolean in = pickUpUse.equals("IN");
        btn_pickup_type_up.setSelected(in);
        btn_pickup_type_down.setSelected(!in);
        tv_updown_info.setText(in ? R.string.pickup_from_airport : R.string.pickup_from_address);
        tv_updown_info2.setText(in ? R.string.pickup_to_address : R.string.pickup_to_airport);
        btn_select_airport_type1.setSelected(airport.equals("T1"));
        btn_select_airport_type2.setSelected(airport.equals("T2"));
        btn_select_airport_type3.setSelected(airport.equals("G"));
        tv_car_number.setText(String.valueOf(cars[0]));
        tv_car_number2.setText(String.valueOf(cars[1]));
        tv_car_number3.setText(String.valueOf(cars[2]));
        tv_human_number.setText(String.valueOf(people));
        tv_bag_number.setText(String.valueOf(bags));
        btn_chinese.setSelected(langSvc.equals("ZH"));
        btn_english.setSelected(langSvc.equals("EN"));
        btn_japanese.setSelected(langSvc.equals("JA"));
        tv_updown_destination.setText(R.string.pickup_zone);
        tv_updown_result.setText(destArea.length() == 0 ? "" : zoneLabel(destArea));
    }

    /**
     * Turns a zone code into the text shown: ETC uses its string resource, and the others read
     * e.g. "B Zone". The same text starts the address extra.
     */
    private String zoneLabel(String zone) {
        return zone.equals("ETC") ? getString(R.string.airport_pickup_air_destination_etc) : zone + " Zone";
    }

    /** The fare depends on the direction, the airport, the zone and the cars. */
    private void callPrice() {
        // Clearing the fare first means submit is refused until a reply for the current settings
        // arrives.
        price = "";
        tv_price_number.setText("");
        // Example: two quick taps on a car plus. The first tap sends a request, and the second
        // only sets priceStale. The first reply then starts a request for the new count and is
        // itself dropped.
        if (priceLoading) {
            priceStale = true;
            return;
        }
        priceLoading = true;
        // The car counts are passed as index 2, 0, 1, not in array order.
        memberRepository.callPickupPrice(pickUpUse, airport, destArea, cars[2], cars[0], cars[1], langSvc, 9231);
    }

    /** Ends the pending request; if the settings changed meanwhile, asks again and drops this reply. */
    private boolean priceReplyCurrent() {
        // Runs at every end of a request, whether success, failure or cancel, so each ending
        // clears priceLoading.
        priceLoading = false;
        if (priceStale) {
            priceStale = false;
            callPrice();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (!priceReplyCurrent()) {
            return;
        }
        // A refused answer keeps price empty and only shows the server's text; that text is shown
        // on success as well.
        JSONObject body = MemberRepository.body(data);
        if (MemberRepository.isOk(data)) {
            price = body.optString("price");
            currency = body.optString("currency");
            tv_price_number.setText(price);
            tv_price.setText(currency);
        }
        tv_pickup_price_info.setText(body.optString("text"));
    }

    @Override
    public void onFailed(int taskId) {
        if (!priceReplyCurrent()) {
            return;
        }
        // A failed request leaves price empty, so submit shows api_error until a later change
        // brings a fare.
        tv_pickup_price_info.setText(R.string.api_error);
    }

    @Override
    public void onCancel(int taskId) {
        // A cancelled request shows nothing, but it still ends the pending state and sends a new
        // request when stale.
        priceReplyCurrent();
    }

    @OnClick(R.id.btn_pickup_type_up)
    public void btnPickupTypeUp() {
        pickUpUse = "IN";
        refreshView();
        callPrice();
    }

    @OnClick(R.id.btn_pickup_type_down)
    public void btnPickupTypeDown() {
        pickUpUse = "OUT";
        refreshView();
        callPrice();
    }

    @OnClick(R.id.btn_select_airport_type1)
    public void btnSelectAirportType1() {
        selectAirport("T1");
    }

    @OnClick(R.id.btn_select_airport_type2)
    public void btnSelectAirportType2() {
        selectAirport("T2");
    }

    @OnClick(R.id.btn_select_airport_type3)
    public void btnSelectAirportType3() {
        selectAirport("G");
    }

    /**
     * Shared by the three airport buttons: store the code, redraw, and ask for a new fare.
     */
    private void selectAirport(String code) {
        airport = code;
        refreshView();
        callPrice();
    }

    @OnClick(R.id.btn_car_setting_minus)
    public void btnCarSettingMinus() {
        changeCars(0, -1);
    }

    @OnClick(R.id.btn_car_setting_minus2)
    public void btnCarSettingMinus2() {
        changeCars(1, -1);
    }

    @OnClick(R.id.btn_car_setting_minus3)
    public void btnCarSettingMinus3() {
        changeCars(2, -1);
    }

    @OnClick(R.id.btn_car_setting_plus)
    public void btnCarSettingPlus() {
        changeCars(0, 1);
    }

    @OnClick(R.id.btn_car_setting_plus2)
    public void btnCarSettingPlus2() {
        changeCars(1, 1);
    }

    @OnClick(R.id.btn_car_setting_plus3)
    public void btnCarSettingPlus3() {
        changeCars(2, 1);
    }

    /** A count never goes below zero. */
    private void changeCars(int type, int step) {
        // Example: from cars {1, 0, 0}, minus on the first count gives {0, 0, 0}; a second minus
        // stops here without a new fare request. All counts may reach zero, and submit refuses
        // that.
        if (cars[type] + step < 0) {
            return;
        }
        cars[type] += step;
        refreshView();
        callPrice();
    }

    @OnClick(R.id.btn_human_setting_minus)
    public void btnHumanSettingMinus() {
        // At least one passenger is kept; neither people nor bags has an upper limit.
        if (people > 1) {
            people--;
        }
        refreshView();
    }

    @OnClick(R.id.btn_human_setting_plus)
    public void btnHumanSettingPlus() {
        people++;
        refreshView();
    }

    @OnClick(R.id.btn_bag_setting_minus)
    public void btnBagSettingMinus() {
        if (bags > 0) {
            bags--;
        }
        refreshView();
    }

    @OnClick(R.id.btn_bag_setting_plus)
    public void btnBagSettingPlus() {
        bags++;
        refreshView();
    }

    @OnClick(R.id.btn_chinese)
    public void btnChinese() {
        selectLanguage("ZH");
    }

    @OnClick(R.id.btn_english)
    public void btnEnglish() {
        selectLanguage("EN");
    }

    @OnClick(R.id.btn_japanese)
    public void btnJapanese() {
        selectLanguage("JA");
    }

    /**
     * The driver's language is part of the fare request, so a change asks again.
     */
    private void selectLanguage(String code) {
        langSvc = code;
        refreshView();
        callPrice();
    }

    @OnClick(R.id.tv_bag_info)
    public void tvBagInfo() {
        // Only shows the notice about bags; no field changes.
        new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.pickup_bag_info).show();
    }

    /** Picks the zone of the address, which the fare depends on. */
    @OnClick(R.id.et_pickup_adress)
    public void etPickupAdress() {
        // The address field opens a chooser of zone codes. The chosen index picks the code from
        // this array, and labels shows each code through zoneLabel.
        final String[] zones = {"A", "B", "C", "ETC"};
        String[] labels = new String[zones.length];
        for (int i = 0; i < zones.length; i++) {
            labels[i] = zoneLabel(zones[i]);
        }
        new AlertDialog.Builder(this).setTitle(R.string.pickup_zone).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a zone is the only way destArea becomes non-empty.
                destArea = zones[which];
                refreshView();
                callPrice();
            }
        }).show();
    }

    @OnClick(R.id.et_pickup_down_adress_detail)
    public void etPickupAdressDetail() {
        // Focus comes first so the keyboard opens for this field.
        et_pickup_down_adress_detail.requestFocus();
        Utils.showSoftKeyboard(this, et_pickup_down_adress_detail);
    }

    @OnClick(R.id.btn_submit_air_pickup)
    public void btnSubmitAirPickup() {
        String time = et_pickup_time_select.getText().toString();
        int message = 0;
        // The checks run in this order, and only the first failure is shown. The calendar text
        // must hold a space, because it is split into date and time below.
        if (!time.contains(" ")) {
            message = R.string.pickup_select_time;
        } else if (et_air_info.getText().toString().trim().length() == 0) {
            message = R.string.pickup_input_flight;
        } else if (destArea.length() == 0 || et_pickup_down_adress_detail.getText().toString().trim().length() == 0) {
            message = R.string.pickup_input_address;
        } else if (cars[0] + cars[1] + cars[2] == 0) {
            message = R.string.pickup_select_car;
        } else if (price.length() == 0) {
            // An empty price covers both a pending and a failed fare request.
            message = R.string.api_error;
        }
        if (message != 0) {
            MyToast.showShort(this, getString(message));
            return;
        }

        Intent intent = new Intent(this, AirportPickUpResultActivity.class);
        intent.putExtra("pickUpUse", pickUpUse);
        intent.putExtra("airport", airport);
        // Splitting "<date> <time>" on the space gives the date at 0 and the time at 1; any parts
        // after a second space are dropped.
        intent.putExtra("date", time.split(" ")[0]);
        intent.putExtra("time", time.split(" ")[1]);
        intent.putExtra("flight", et_air_info.getText().toString().trim());
        // The address sent is the zone label, a space and the detail, e.g. "B Zone" followed by
        // what was typed.
        intent.putExtra("address", zoneLabel(destArea) + " " + et_pickup_down_adress_detail.getText().toString().trim());
        // The whole cars array travels in one extra, in sedan, van, minibus order.
        intent.putExtra("cars", cars);
        intent.putExtra("people", people);
        intent.putExtra("bags", bags);
        intent.putExtra("langSvc", langSvc);
        intent.putExtra("memo", et_content.getText().toString());
        intent.putExtra("price", price);
        intent.putExtra("currency", currency);
        startActivityForResult(intent, REQUEST_RESULT);
    }

    @OnClick(R.id.btn_air_pickup_close)
    public void btnAirPickupClose() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The calendar's answer replaces the field's text only when it returned RESULT_OK with
        // data.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK && data != null) {
            et_pickup_time_select.setText(data.getStringExtra(CalendarActivity.RESULT_PARAM));
        } else if (requestCode == REQUEST_RESULT && resultCode != RESULT_CANCELED) {
            // The summary booked the pickup or was closed: the form is done as well.
            finish();
        }
    }
}
