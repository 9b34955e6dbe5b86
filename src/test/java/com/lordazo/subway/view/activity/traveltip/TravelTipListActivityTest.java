/*
 * Covers a place's travel tips through the screens that handle them. A tip is written from place
 * 1003's detail and stored for that place, then listed with that place's tip count. Its writer
 * changes it through the same upload screen and deletes it after a confirm dialog. A second test
 * checks the minimum length and that adding a photo sends a guest to the login screen. send types
 * the text, taps done and idles the looper; firstTip reads the list's first child, where the
 * newest tip is expected.
 */
package com.lordazo.subway.view.activity.traveltip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;
import com.lordazo.subway.view.activity.traveltip.upload.TravelTipUploadActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A place's travel tips, opened from its detail: a tip written there is listed, and its writer deletes it. */
public class TravelTipListActivityTest extends PlacesTestBase {

    private static TravelTipUploadActivity openWriting() {
        // The upload screen learns from the pdId extra which place the tip belongs to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelTipUploadActivity.class).putExtra("pdId", "1003");
        return Robolectric.buildActivity(TravelTipUploadActivity.class, intent).setup().get();
    }

    private static void send(TravelTipUploadActivity writing, String text) {
        ((EditText) writing.findViewById(R.id.et_tip_upload)).setText(text);
        writing.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstTip(TravelTipListActivity list) {
        RecyclerView tips = list.findViewById(R.id.rc_tip_list_view);
        // Returns null while the list has no rows; firstTipText turns that into an empty string so
        // the waits can poll before any rows exist.
        return tips.getChildCount() == 0 ? null : tips.getChildAt(0);
    }

    private static String firstTipText(TravelTipListActivity list) {
        View tip = firstTip(list);
        return tip == null ? "" : ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void aTipWrittenOnThePlaceIsListedChangedAndDeletedByItsWriter() {
        Intent place = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("pdId", "1003");
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, place).setup().get();
        // The title fills only once the place has loaded, and the write-tip button is used after
        // that.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvLangTitle)).getText().length() > 0);
        detail.findViewById(R.id.llWriteTip).performClick();
        ShadowActivity.IntentForResult write = shadowOf(detail).getNextStartedActivityForResult();
        // 1005 is the request code the detail uses for writing, and the upload screen returns it
        // as its result code too.
        assertEquals(1005, write.requestCode);

        // nanoTime makes the text unique, so store lookups by content find only this run's tip.
        String text = "Go early in the morning " + System.nanoTime();
        TravelTipUploadActivity writing = Robolectric.buildActivity(TravelTipUploadActivity.class, write.intent).setup().get();
        send(writing, text);
        waitFor(writing::isFinishing);
        assertEquals(1005, shadowOf(writing).getResultCode());
        assertEquals("1003", servers.store.first("tips", "content", text).get("pdId").getAsString());

        // the detail shows the place's tips again, and its "more" opens their list
        shadowOf(detail).receiveResult(write.intent, 1005, null);
        detail.findViewById(R.id.btMoreTip).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        TravelTipListActivity list = Robolectric.buildActivity(TravelTipListActivity.class, more).setup().get();
        waitFor(() -> firstTipText(list).equals(text));
        TextView title = list.findViewById(R.id.tv_title);
        // The title's number is the count of the store's tips for place 1003, put into the
        // tip_count format.
        assertEquals(String.format(list.getString(R.string.tip_count), String.valueOf(servers.store.where("tips", "pdId", "1003").size())),
                title.getText().toString());

        // the writer changes it
        firstTip(list).findViewById(R.id.btn_modify).performClick();
        ShadowActivity.IntentForResult change = shadowOf(list).getNextStartedActivityForResult();
        TravelTipUploadActivity changing = Robolectric.buildActivity(TravelTipUploadActivity.class, change.intent).setup().get();
        // The change screen opens with the current text already filled in.
        assertEquals(text, ((EditText) changing.findViewById(R.id.et_tip_upload)).getText().toString());
        send(changing, text + " (before nine)");
        waitFor(changing::isFinishing);
        // As with the detail, the list gets the result by hand before it reloads and shows the
        // changed text.
        shadowOf(list).receiveResult(change.intent, 1005, null);
        waitFor(() -> firstTipText(list).equals(text + " (before nine)"));

        // and deletes it
        firstTip(list).findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        // Deletion is checked in two places: the record leaves the store, and the list's first row
        // no longer starts with the text, which also covers the changed text.
        waitFor(() -> servers.store.first("tips", "content", text + " (before nine)") == null);
        waitFor(() -> !firstTipText(list).startsWith(text));
    }

    @Test
    public void aTipNeedsMoreThanTenCharactersAndPhotosNeedLogin() {
        TravelTipUploadActivity writing = openWriting();
        // "Go early." has nine characters, under the limit, so a toast shows, the screen stays
        // open and nothing is stored.
        send(writing, "Go early.");
        assertEquals(writing.getString(R.string.limit_10), ShadowToast.getTextOfLatestToast());
        assertFalse(writing.isFinishing());
        assertNull(servers.store.first("tips", "content", "Go early."));

        // For a guest, the photo button starts the login screen for result instead of a picker.
        writing.findViewById(R.id.btn_photo).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(writing).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
