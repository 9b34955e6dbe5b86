/*
 * Opens the bus stop screen with the extras a search result passes and checks it against the test
 * servers. It covers the lane list, the title, the map page loaded in the WebView, the favourite
 * stored for the member and the route intent. Each step waits on its own condition because the
 * lanes and the favourite arrive asynchronously.
 */
package com.lordazo.subway.view.activity.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.route.RouteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A bus stop: its map, the lanes that call there, the bookmark and the way there. */
public class BusDetailActivityTest extends TransportTestBase {

    @Test
    public void seoulStationBusStopShowsItsLaneIsBookmarkedAndRoutedTo() throws Exception {
        String member = newMember();
        // lat and lng travel as strings, and the route intent must carry the same latitude string
        // back.
        Intent fromSearch = new Intent().putExtra("poiTitle", "Seoul Station Bus Transfer Center").putExtra("lat", "37.5537")
                .putExtra("lng", "126.9725").putExtra("pdId", "202");
        BusDetailActivity stop = Robolectric.buildActivity(BusDetailActivity.class, fromSearch).setup().get();
        RecyclerView lanes = stop.findViewById(R.id.at_busdetail_bus_info_list);
        // This stop lists exactly one lane.
        waitFor("the lanes", () -> lanes.getAdapter() != null && lanes.getAdapter().getItemCount() == 1);
        // The row is bound directly through the adapter with view type 0, so no layout pass is
        // needed.
        RecyclerView.ViewHolder lane = lanes.getAdapter().createViewHolder(lanes, 0);
        lanes.getAdapter().bindViewHolder(lane, 0);
        assertEquals("6015", ((TextView) lane.itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Seoul Station Bus Transfer Center", ((TextView) stop.findViewById(R.id.in_bus_poi_btn)).getText().toString());
        // Only the path and the start of the query are matched, not the full URL.
        assertTrue(shadowOf((WebView) stop.findViewById(R.id.wb_map)).getLastLoadedUrl().contains("/mobile/map/busPoi?"));

        stop.findViewById(R.id.btFavorite).performClick();
        // Here tt is 2, where the airport bus line stored 5, so the stored type depends on what
        // was kept.
        waitFor("the stop kept as a favourite", () -> servers.store.where("favorites", "memberId", member, "sid", "202", "tt", "2").size() == 1);

        stop.findViewById(R.id.btRoute).performClick();
        Intent route = shadowOf(stop).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The stop becomes the route's end, set in the nested bundle under KEY_BUNDLE_DATA.
        assertEquals("KEY_ROUTE_END", route.getBundleExtra("KEY_BUNDLE_DATA").getString("KEY_ROUTE_TYPE"));
        assertEquals("37.5537", route.getBundleExtra("KEY_BUNDLE_DATA").getString("KEY_ROUTE_LAT"));
    }
}
