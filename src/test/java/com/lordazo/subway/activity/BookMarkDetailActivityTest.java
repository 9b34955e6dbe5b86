/*
 * Makes sure place 1003 is a favourite of this device in the server store, adding it through
 * DetailActivity's favourite button only when the store lacks it. It then opens the places tab of
 * the bookmarks, finds the row titled "Myeong-dong Street", ticks that row's delete box in edit
 * mode and confirms the dialog. The test passes when the store entry is gone and the list adapter
 * is empty.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The places tab of the bookmarks: a place favourited on its detail, listed and deleted. */
public class BookMarkDetailActivityTest extends OlderTestBase {

    @Test
    public void favouritePlaceIsListedAndDeleted() throws Exception {
        String device = CommOpenAPI.getAndroidID(app);
        // A click on an existing favourite would toggle it off, so the detail screen is used only
        // when the store does not already hold this device's entry.
        if (servers.store.first("poiFavorites", "member", device, "pdId", "1003") == null) {
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("pdId", "1003")).setup().get();
            // The title fills in once the detail answer arrives; waiting for it keeps the
            // favourite click from going out before the screen has its place.
            waitFor(() -> ((TextView) detail.findViewById(R.id.tv_big_title)).getText().length() > 0);
            detail.findViewById(R.id.btn_detail_01).performClick();
            // The favourite is written on another thread, so the store is polled until the entry
            // appears.
            waitFor(() -> servers.store.first("poiFavorites", "member", device, "pdId", "1003") != null);
        }

        BookMarkDetailActivity bookmarks = Robolectric.buildActivity(BookMarkDetailActivity.class, new Intent(app, BookMarkDetailActivity.class)).setup().get();
        bookmarks.findViewById(R.id.btn_bookmark_tour).performClick();
        ListView list = bookmarks.findViewById(R.id.lv_bookmark_tour_list);
        // The list loads from the server asynchronously; rows must exist before populateItems can
        // lay them out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        // row stays -1 when no title matches; getChildAt(-1) then gives null and the test fails at
        // the checkbox lookup below.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals("Myeong-dong Street")) {
                row = i;
            }
        }

        bookmarks.findViewById(R.id.btn_bookmark_edit).performClick();
        ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_delete)).setChecked(true);
        bookmarks.findViewById(R.id.btn_select_bookmark_del).performClick();
        // The delete asks for confirmation, and btn_yes on the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // gone from the list and from the server
        waitFor(() -> servers.store.first("poiFavorites", "member", device, "pdId", "1003") == null);
        assertEquals(0, list.getAdapter().getCount());
    }
}
