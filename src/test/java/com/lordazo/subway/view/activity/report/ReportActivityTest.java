/*
 * Drives the place-report flow from a place's detail screen to the stored report. It opens the
 * detail for place "1003" and taps its report row. It then replays the started intent into a real
 * ReportActivity. An empty send is refused with a toast. A filled send is stored on the test
 * server with the place id, the chosen category and the e-mail, and the success dialog's yes
 * button closes the screen.
 */
package com.lordazo.subway.view.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A problem with a place, reported from its detail: the category, text and e-mail reach the server. */
public class ReportActivityTest extends PlacesTestBase {

    @Test
    public void aReportNeedsTextAndReachesTheServer() {
        Intent place = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("pdId", "1003");
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, place).setup().get();
        // The report row is tapped only after the detail has shown its title, so the place data
        // the report screen displays is already loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvLangTitle)).getText().length() > 0);
        detail.findViewById(R.id.rlReport).performClick();
        // Robolectric records started activities without launching them, so the recorded intent is
        // built into a ReportActivity by hand.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Myeong-dong Street", ((TextView) report.findViewById(R.id.tv_shopname)).getText().toString());

        report.findViewById(R.id.btn_send).performClick();
        // Runs the posted main-thread work so the rejection toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(report.getString(R.string.longer_content), ShadowToast.getTextOfLatestToast());

        // The nano-time suffix makes the text unique, so the store lookup below finds this run's
        // report and not one from another test.
        String text = "The shop moved to the next street " + System.nanoTime();
        ((RadioButton) report.findViewById(R.id.rd_category3)).performClick();
        ((EditText) report.findViewById(R.id.et_report_content)).setText(text);
        ((EditText) report.findViewById(R.id.et_email)).setText("minji@mail.example");
        report.findViewById(R.id.btn_send).performClick();
        // the loading dialog gives way to the notice of success
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        // The report is found by its text; its product_id must be the pdId given to the detail
        // screen.
        JsonObject sent = servers.store.first("reports", "text", text);
        assertEquals("1003", sent.get("product_id").getAsString());
        // The third category radio is sent as this label, not as an index.
        assertEquals("폐점", sent.get("category").getAsString());
        assertEquals("minji@mail.example", sent.get("email").getAsString());

        // Yes on the success dialog is what finishes the report screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(report.isFinishing());
    }
}
