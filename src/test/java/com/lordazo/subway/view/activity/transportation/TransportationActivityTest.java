/*
 * Opens the airport bus screen, waits for its two lines and checks the first row's number and
 * route. It then selects a sight tab found by its text and checks that the second line's row opens
 * the line detail with its bus and stop ids. Last, a tap on the search field must open the search
 * screen. The row helpers scroll a position into view and idle the looper before reading it,
 * because only rows that are laid out have a view holder.
 */
package com.lordazo.subway.view.activity.transportation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Browsing the airport buses: all lines, the lines serving a sight, and a line's stops. */
public class TransportationActivityTest extends TransportTestBase {

    private static android.view.View row(RecyclerView list, int position) {
        // Without scrolling and idling, a row off screen has no bound holder, and
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void allLinesThenTheLinesServingASightOpenAtItsStop() throws Exception {
        TransportationActivity buses = Robolectric.buildActivity(TransportationActivity.class, new Intent()).setup().get();
        RecyclerView lines = buses.findViewById(R.id.airportbus_list_view);
        waitFor("the airport buses", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        assertEquals("Airport bus", ((TabLayout) buses.findViewById(R.id.at_transportation_search_tl)).getTabAt(0).getText().toString());
        assertEquals("6015", row(lines, 0, R.id.airportbus_num));
        assertEquals("Myeong-dong - Incheon Airport", row(lines, 0, R.id.tv_start_end));

        TabLayout sights = buses.findViewById(R.id.tab_layout);
        // The tab is found by its text rather than a fixed index; if several match, the last one
        // wins.
        TabLayout.Tab market = null;
        for (int i = 0; i < sights.getTabCount(); i++) {
            if ("Namdaemun Market".contentEquals(sights.getTabAt(i).getText())) {
                market = sights.getTabAt(i);
            }
        }
        market.select();
        // The count stays 2 after the sight is selected, so the lines serving it are the same two.
        assertEquals(2, lines.getAdapter().getItemCount());
        row(lines, 1).findViewById(R.id.item_airportbus_list_fl).performClick();
        Intent line = shadowOf(buses).getNextStartedActivity();
        assertEquals(AirportBusDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("6001", line.getStringExtra("busID"));
        assertEquals("02304", line.getStringExtra("arsID"));

        tap(buses.findViewById(R.id.in_airportbus_ed));
        assertEquals(AirportBusSearchActivity.class.getName(), shadowOf(buses).getNextStartedActivity().getComponent().getClassName());
    }
}
