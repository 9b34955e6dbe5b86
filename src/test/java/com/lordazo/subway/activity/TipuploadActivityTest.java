/*
 * Robolectric tests of writing and listing a place's tips against the servers of OlderTestBase. A
 * tip of exactly ten characters is refused with a toast. A longer one is posted under the device's
 * id, closes the writer with result 1005 and then appears in TipActivity's list. With the server
 * address pointed at an unreachable port, the tip list shows the server error dialog and closes
 * once it is confirmed.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tip written for a place (the detail's write button) and listed with its tips. */
public class TipuploadActivityTest extends OlderTestBase {

    @Test
    public void tipLongerThanTenLettersIsPostedAndListed() throws Exception {
        TipuploadActivity write = Robolectric.buildActivity(TipuploadActivity.class, new Intent(app, TipuploadActivity.class).putExtra("pdId", "1003")).setup().get();
        EditText text = write.findViewById(R.id.et_bbs_upload);
        // Exactly ten characters, which the writer refuses; a tip must be longer than ten.
        text.setText("Crowded!!!");
        write.findViewById(R.id.tv_done).performClick();
        assertEquals(app.getString(R.string.limit_10), ShadowToast.getTextOfLatestToast());

        text.setText("Go early on weekdays, the stalls open at ten.");
        write.findViewById(R.id.tv_done).performClick();
        waitFor(write::isFinishing);
        // The writer hands back 1005 as its result code.
        assertEquals(1005, shadowOf(write).getResultCode());
        assertEquals(CommOpenAPI.getAndroidID(app), servers.store.first("tips", "content", "Go early on weekdays, the stalls open at ten.").get("deviceId").getAsString());

        TipActivity tips = Robolectric.buildActivity(TipActivity.class, new Intent(app, TipActivity.class).putExtra("pdId", "1003")).setup().get();
        ListView list = tips.findViewById(R.id.lv_beacon);
        waitFor(() -> list.getAdapter() != null);
        // populateItems lays out the list's rows so its children can be read.
        shadowOf(list).populateItems();
        boolean listed = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the opening words of each row's tip text are compared.
            listed |= ((TextView) list.getChildAt(i).findViewById(R.id.tv_tip)).getText().toString().startsWith("Go early on weekdays");
        }
        assertTrue(listed);
    }

    @Test
    public void tipListThatCannotBeFetchedSaysSoAndCloses() throws Exception {
        String http = CommOpenAPI.HTTP;
        // Nothing is expected to listen on port 1 of the loopback address, so the fetch fails.
        CommOpenAPI.HTTP = "http://127.0.0.1:1";
        try {
            TipActivity tips = Robolectric.buildActivity(TipActivity.class, new Intent(app, TipActivity.class).putExtra("pdId", "1003")).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(app.getString(R.string.server_error), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertTrue(tips.isFinishing());
        } finally {
            // The static address is restored in finally, so a failure here does not send later
            // tests to the dead port.
            CommOpenAPI.HTTP = http;
        }
    }
}
