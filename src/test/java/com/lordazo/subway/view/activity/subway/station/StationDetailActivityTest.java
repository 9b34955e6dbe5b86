/*
 * Tests of StationDetailActivity opened from a numeric station_id, the way a route step opens it.
 * Each of the station's lines gets a card in a RecyclerView and an entry in a line row. A card's
 * previous and next links move the same screen to a neighbouring station, or ask which one when
 * several are listed. The bookmark is checked against the servers store, with finishWorkInFlight
 * letting pending responses update the checkbox before any assertion.
 */
package com.lordazo.subway.view.activity.subway.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A station's native detail, as a route step opens it: one card per line, the next station, the bookmark. */
public class StationDetailActivityTest extends TransportTestBase {

    /**
     * The helper creates and binds a holder straight from the adapter, so a card's views can be
     * read without waiting for the RecyclerView to lay out its children; view type 0 is used for
     * every position.
     */
    private static View card(RecyclerView cards, int position) {
        RecyclerView.ViewHolder holder = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void seoulStationCardsNextStationAndBookmark() throws Exception {
        String member = newMember();
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("station_id", 133)).setup().get();
        RecyclerView cards = detail.findViewById(R.id.rv_station_info_container);
        // Station 133 is titled in Chinese here, and both line containers hold two entries.
        assertEquals("首尔站", ((TextView) detail.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_station_line_container)).getChildCount());
        View line1 = card(cards, 0);
        assertEquals("市厅", ((TextView) line1.findViewById(R.id.tv_station_detail_prev)).getText().toString());
        assertEquals("南营", ((TextView) line1.findViewById(R.id.tv_station_detail_next)).getText().toString());

        CheckBox bookmark = detail.findViewById(R.id.cb_station_bookmark);
        // the bookmark state the screen asked for as it opened is shown before the tap
        finishWorkInFlight();
        assertFalse(bookmark.isChecked());
        bookmark.performClick();
        // The test waits until the favorite row with tt "0" reaches the store, then runs pending
        // work again so the checkbox reflects the saved bookmark.
        waitFor("bookmark kept", () -> servers.store.where("favorites", "memberId", member, "tt", "0").size() == 1);
        finishWorkInFlight();
        assertTrue("bookmarked", bookmark.isChecked());

        line1.findViewById(R.id.iv_station_detail_go_firstlast).performClick();
        Intent firstLast = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubwayTimeActivity.class.getName(), firstLast.getComponent().getClassName());
        // The first/last button opens the timetable with type "first".
        assertEquals("first", firstLast.getStringExtra("type"));

        line1.findViewById(R.id.ll_station_detail_next).performClick();
        assertEquals("南营", ((TextView) detail.findViewById(R.id.tv_top_bar_title)).getText().toString());
        // Tapping next reloads this same screen for 南营, which has only one line card.
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void aNeighbourListingSeveralStationsAsksWhichOne() {
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("station_id", 133)).setup().get();
        View next = card(detail.findViewById(R.id.rv_station_info_container), 0).findViewById(R.id.ll_station_detail_next);
        // The tag holds comma-separated station ids; with two ids the tap opens an alert dialog to
        // choose between them instead of moving straight on.
        next.setTag("134,427");
        next.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aNewIntentShowsTheNewStation() {
        ActivityController<StationDetailActivity> controller = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("station_id", 133)).setup();
        // A new intent for station 424 retitles the running screen to 明洞.
        controller.newIntent(new Intent().putExtra("station_id", 424));
        assertEquals("明洞", ((TextView) controller.get().findViewById(R.id.tv_top_bar_title)).getText().toString());
    }
}
