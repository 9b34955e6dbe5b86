/*
 * Walks an airport pickup booking through the screens and the test servers' store. fillForm fills
 * the form and the price is checked; the summary screen submits the booking, and openDetail reads
 * it back through the reservation list. The store is then changed directly with payPickup so the
 * detail shows the paid text, and cancelling through the dialog changes the stored state. Other
 * tests check the form's refusals and a cancel tap on a detail that has not loaded. logIn, start,
 * started, click, type, waitFor and one come from MyPageTestBase and share its servers.
 */
package com.lordazo.subway.view.activity.airportpickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.mypage.pickup.ReservationDetailActivity;
import com.lordazo.subway.view.activity.mypage.pickup.ReservationListActivity;
import com.valmeza.mongkacalendar.view.CalendarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Airport pickup: book (unpaid), see it listed and in detail, pay on the billing stand-in, cancel. */
public class AirportPickUpTest extends MyPageTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The form as the home tile opens it, filled with a time, a flight, zone B and an address. */
    private static AirportPickUpActivity fillForm() {
        AirportPickUpActivity form = start(AirportPickUpActivity.class, new Intent());
        // The time field opens CalendarActivity for a result. The test does not drive the
        // calendar; it hands back a formatted date-time under RESULT_PARAM itself.
        click(form, R.id.et_pickup_time_select);
        IntentForResult calendar = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CalendarActivity.class.getName(), calendar.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(calendar.intent, Activity.RESULT_OK,
                new Intent().putExtra(CalendarActivity.RESULT_PARAM, "2030-05-17 12:30"));
        type(form, R.id.et_air_info, "KE123");
        click(form, R.id.et_pickup_adress);
        // The address field opens a choice dialog, and item 1 is the zone the summary later shows
        // as B Zone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(form, R.id.et_pickup_down_adress_detail, "Hotel 12");
        // The price updates asynchronously. 75000 is the total this form shows before any car
        // count changes, and later steps compare against it.
        waitFor(() -> text(form, R.id.tv_price_number).equals("75000"));
        return form;
    }

    private static JsonObject detail(String rsvtNo) {
        // one returns the single stored pickup that matches the field. The booking's state and
        // price live in its reservationDetail object.
        return one("pickups", "rsvtNo", rsvtNo).getAsJsonObject("reservationDetail");
    }

    private static ReservationDetailActivity openDetail(ReservationListActivity list) {
        ListView rows = list.findViewById(R.id.lv_reservation);
        // The list loads asynchronously, so the first row can only be clicked once the adapter has
        // entries.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        shadowOf(rows).performItemClick(0);
        ReservationDetailActivity detail = start(ReservationDetailActivity.class, started(list, ReservationDetailActivity.class));
        // Waiting for the flight number confirms the detail has loaded this booking, not merely
        // opened.
        waitFor(() -> text(detail, R.id.tv_fltNumber).equals("KE123"));
        return detail;
    }

    @Test
    public void pickupBookedUnpaidListedPaidAndCancelled() {
        logIn("traveller", new Intent());
        AirportPickUpActivity form = fillForm();
        // plus3 raises the total from 75000 to 185000, and the stored booking must later carry
        // that same price.
        click(form, R.id.btn_car_setting_plus3);
        waitFor(() -> text(form, R.id.tv_price_number).equals("185000"));
        click(form, R.id.btn_submit_air_pickup);
        IntentForResult toSummary = shadowOf(form).getNextStartedActivityForResult();
        AirportPickUpResultActivity summary = start(AirportPickUpResultActivity.class, toSummary.intent);
        assertEquals("KE123", text(summary, R.id.tv_pickup_air));
        assertEquals("B Zone Hotel 12", text(summary, R.id.tv_pickup_down));
        click(summary, R.id.ll_submit_air_pickup_final);
        // Submitting books on the server and finishes the summary.
        waitFor(summary::isFinishing);
        // Passing the summary's code to the form by hand is what lets the form react and finish,
        // since Robolectric does not route results itself.
        shadowOf(form).receiveResult(toSummary.intent, shadowOf(summary).getResultCode(), null);
        assertTrue(form.isFinishing());

        // started checks that the summary went on to the reservation list and returns that intent.
        ReservationListActivity list = start(ReservationListActivity.class, started(summary, ReservationListActivity.class));
        ReservationDetailActivity detail = openDetail(list);
        // The booking number is found by the email that logIn registered for this member.
        String rsvtNo = one("pickups", "korEmail", "traveller@mail.example").get("rsvtNo").getAsString();
        // P is the stored state right after booking, and the detail shows the request text for it.
        assertEquals("P", detail(rsvtNo).get("state").getAsString());
        assertEquals("185000", detail(rsvtNo).get("price").getAsString());
        assertEquals(detail.getString(R.string.airport_pickup_price_state_request), text(detail, R.id.tv_reservation_subtitle_description));

        // payPickup changes the store directly, so a freshly opened list and detail must show the
        // paid text.
        assertTrue(servers.store.payPickup(rsvtNo));
        ReservationDetailActivity paid = openDetail(start(ReservationListActivity.class, new Intent()));
        assertEquals(paid.getString(R.string.airport_pickup_price_state_success), text(paid, R.id.tv_reservation_subtitle_description));
        click(paid, R.id.bt_reservation_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(paid::isFinishing);
        // After the yes button, the booking's stored state becomes N.
        assertEquals("N", detail(rsvtNo).get("state").getAsString());
        // After cancelling, the detail screen must go back to the reservation list, and started
        // asserts that.
        started(paid, ReservationListActivity.class);
    }

    @Test
    public void pickupFormRefusesMissingFieldsNoCarsAndGuests() {
        // With nothing filled, the time is checked first, so its message is the one shown.
        AirportPickUpActivity empty = start(AirportPickUpActivity.class, new Intent());
        click(empty, R.id.btn_submit_air_pickup);
        assertEquals(empty.getString(R.string.pickup_select_time), ShadowToast.getTextOfLatestToast());

        AirportPickUpActivity form = fillForm();
        // Clearing only the flight while the rest stays filled brings up the flight message.
        type(form, R.id.et_air_info, "");
        click(form, R.id.btn_submit_air_pickup);
        assertEquals(form.getString(R.string.pickup_input_flight), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_air_info, "OZ8");
        // minus takes the car count to zero, so the price line asks for a car and submitting is
        // refused.
        click(form, R.id.btn_car_setting_minus);
        waitFor(() -> text(form, R.id.tv_pickup_price_info).equals("Choose the direction and at least one car."));
        click(form, R.id.btn_submit_air_pickup);
        assertEquals(form.getString(R.string.pickup_select_car), ShadowToast.getTextOfLatestToast());

        click(form, R.id.btn_car_setting_plus);
        waitFor(() -> text(form, R.id.tv_price_number).equals("75000"));
        click(form, R.id.btn_submit_air_pickup);
        AirportPickUpResultActivity summary = start(AirportPickUpResultActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        // This test never logs in. The final submit shows a login dialog, the summary stays open
        // and no OZ8 booking reaches the store.
        click(summary, R.id.ll_submit_air_pickup_final);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().equals("Log in first."));
        assertFalse(summary.isFinishing());
        assertTrue(servers.store.find("pickups", p -> p.getAsJsonObject("reservationDetail").get("fltNumber").getAsString().equals("OZ8")).isEmpty());
    }

    /** A tap on cancel before the booking's detail has come does nothing. */
    @Test
    public void cancelTappedBeforeTheDetailHasComeDoesNothing() {
        ReservationDetailActivity detail = start(ReservationDetailActivity.class, new Intent().putExtra("RsvtNo", "R1"));
        detail.findViewById(R.id.bt_reservation_cancel).performClick();
        // The tap comes straight after start with no waitFor, so the check runs while the detail
        // is still outstanding.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    }
}
