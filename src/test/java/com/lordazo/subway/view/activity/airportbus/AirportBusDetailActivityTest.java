package com.lordazo.subway.view.activity.airportbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An airport bus line: its stops both ways, its times, the bookmark and the stop nearest the user. */
public class AirportBusDetailActivityTest extends TransportTestBase {

    /**
     * Builds each row with createViewHolder and bindViewHolder directly instead of reading
     * laid-out children, so the result does not depend on the RecyclerView's size. Each name ends
     * with a semicolon, the last one included.
     */
    private static String stops(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            names.append(((TextView) row.itemView.findViewById(R.id.txtBusStationName)).getText()).append(';');
        }
        return names.toString();
    }

    private static AirportBusDetailActivity open() throws InterruptedException {
        // Both extras carry the line number. The screen is built fresh on each call, so an open
        // after locationFix sees the new fix.
        AirportBusDetailActivity line = Robolectric.buildActivity(AirportBusDetailActivity.class,
                new Intent().putExtra("busID", "6015").putExtra("busNo", "6015")).setup().get();
        RecyclerView stops = line.findViewById(R.id.at_airportbus_info_line);
        // Loading is asynchronous, so waitFor polls until the adapter exists and holds this line's
        // three stops.
        waitFor("the stops", () -> stops.getAdapter() != null && stops.getAdapter().getItemCount() == 3);
        return line;
    }

    @Test
    public void line6015BothWaysAndBookmarked() throws Exception {
        String member = newMember();
        AirportBusDetailActivity line = open();
        RecyclerView list = line.findViewById(R.id.at_airportbus_info_line);
        assertEquals("To Myeong-dong", ((TextView) line.findViewById(R.id.tv_tab1)).getText().toString());
        // each tab the trip to its end, stop by stop: to Myeong-dong on the far side of the road
        assertEquals("Incheon Airport T1;Seoul Station (opposite);Myeong-dong Station (opposite);", stops(list));
        assertEquals("05:45~22:50 | Every 20 min", ((TextView) line.findViewById(R.id.in_airportbus_info_time_tv)).getText().toString());

        // Switching direction rebinds the same list, now with the stops in reverse order and
        // without the opposite-side names.
        tap(line.findViewById(R.id.rl_airport_descent));
        assertEquals("Myeong-dong Station;Seoul Station;Incheon Airport T1;", stops(list));

        TextView count = line.findViewById(R.id.in_airportbus_info_favorite_tv);
        // The favourite text is captured first, so the wait detects any change whatever the new
        // value is.
        String before = count.getText().toString();
        line.findViewById(R.id.btFavorite).performClick();
        waitFor("kept as a favourite", () -> !count.getText().toString().equals(before));
        // The store must hold exactly one favourite for this member and line, with tt equal to 5.
        assertEquals(1, servers.store.where("favorites", "memberId", member, "sid", "6015", "tt", "5").size());
    }

    /** The nearest stop needs a fix; near Seoul Station it opens that stop. */
    @Test
    public void nearestStopWithAndWithoutAFix() throws Exception {
        AirportBusDetailActivity line = open();
        line.findViewById(R.id.btn_near).performClick();
        // Without a fix the screen shows a toast and starts nothing.
        assertEquals("There is no airport bus stop near you.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(line).getNextStartedActivity());

        // The first argument here is the longitude and the second the latitude, a point near Seoul
        // Station.
        locationFix(126.9710, 37.5545);
        line = open();
        line.findViewById(R.id.btn_near).performClick();
        // A separate variable is needed because the lambda below cannot capture line, which is
        // reassigned.
        AirportBusDetailActivity shown = line;
        // peek leaves the start in place, so the next line can still take it with
        // getNextStartedActivity.
        waitFor("the nearest stop", () -> shadowOf(shown).peekNextStartedActivity() != null);
        Intent stop = shadowOf(line).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("303", stop.getStringExtra("pdId"));
        assertEquals(true, stop.getBooleanExtra("airportBus", false));
    }
}
