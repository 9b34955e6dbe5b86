/*
 * Drives the airport bus search screen under Robolectric by opening it with a bundle of search
 * text and route type, typing a keyword, and running the main looper past any delayed search
 * before waiting on the list's adapter or the empty view. The results come back in a RecyclerView
 * whose rows are read through view holders, while recent searches sit in a ListView read through
 * its adapter. The first test clears the search history before it starts, so when it reopens the
 * screen the recent list can only hold the line that test picked.
 */
package com.lordazo.subway.view.activity.airportbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.TransportTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Searching the airport buses: lines and stops by keyword; a picked line is a recent search. */
public class AirportBusSearchActivityTest extends TransportTestBase {

    /** The screen as the bus screen's search field opens it. */
    private static AirportBusSearchActivity open() {
        // The screen takes these values from a bundle under the KEY_BUNDLE_DATA extra, so both
        // keys go into the bundle rather than onto the intent itself.
        Bundle empty = new Bundle();
        empty.putString("KEY_ROUTE_SEARCH", "");
        empty.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_START");
        return Robolectric.buildActivity(AirportBusSearchActivity.class, new Intent().putExtra("KEY_BUNDLE_DATA", empty)).setup().get();
    }

    /**
     * A RecyclerView binds only the rows near its visible window, so the list is scrolled to the
     * position and the looper idled to lay it out first; otherwise
     * findViewHolderForAdapterPosition can return null for an off-screen row.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void seoulFindsALineAndTwoStopsAndThePickedLineIsARecentSearch() throws Exception {
        // Emptying the history table means the reopened screen below can show only this run's
        // pick, so position 0 is reliably 6001.
        SearchHistorySQLOperator.get(application()).deleteHistoryTable();
        AirportBusSearchActivity search = open();
        ((EditText) search.findViewById(R.id.in_airportbus_ed)).setText("Seoul");
        // Running 400 ms of looper time lets work that the text change posted with a delay run
        // before the wait; three items means one line and two stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView found = search.findViewById(R.id.airportbus_list_view);
        waitFor("the lines and stops", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, search.findViewById(R.id.at_transportation_ll).getVisibility());
        assertEquals("6001  Seoul Station - Incheon Airport", ((TextView) row(found, 0).findViewById(R.id.airportbus_num)).getText().toString());
        assertEquals("Seoul Station", ((TextView) row(found, 1).findViewById(R.id.airportbus_num)).getText().toString());

        // Row 0 is the line, so its click opens the detail screen with busID 6001, and picking it
        // is what makes it a recent search.
        row(found, 0).findViewById(R.id.item_airportbus_list_fl).performClick();
        Intent line = shadowOf(search).getNextStartedActivity();
        assertEquals(AirportBusDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("6001", line.getStringExtra("busID"));

        AirportBusSearchActivity again = open();
        ListView recent = again.findViewById(R.id.main_swipelistview);
        // The recent list fills asynchronously, so the test waits for at least one entry and reads
        // the first through getView, which builds the row without the ListView laying it out.
        waitFor("the recent search", () -> recent.getAdapter() != null && recent.getAdapter().getCount() >= 1);
        assertEquals("6001", ((TextView) recent.getAdapter().getView(0, null, recent).findViewById(R.id.tv_search_item_name1)).getText().toString());
    }

    /** The text the bus screen's field holds comes along into the search field. */
    @Test
    public void theBusScreensTextFillsTheSearchField() {
        Bundle text = new Bundle();
        text.putString("KEY_ROUTE_SEARCH", "Seoul");
        text.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_START");
        AirportBusSearchActivity search = Robolectric.buildActivity(AirportBusSearchActivity.class, new Intent().putExtra("KEY_BUNDLE_DATA", text)).setup().get();
        assertEquals("Seoul", ((EditText) search.findViewById(R.id.in_airportbus_ed)).getText().toString());
    }

    /** A keyword nothing matches says so. */
    @Test
    public void aKeywordWithNoLineOrStopSaysSo() throws Exception {
        AirportBusSearchActivity search = open();
        ((EditText) search.findViewById(R.id.in_airportbus_ed)).setText("Busan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // When nothing matches, the empty text becomes visible and the results list is hidden in
        // its place.
        waitFor("the empty result", () -> search.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.airportbus_list_view).getVisibility());
    }
}
