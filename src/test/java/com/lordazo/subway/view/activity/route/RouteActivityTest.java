/*
 * Checks the route screen end to end against the transport test servers. Picking a point taps a
 * field, checks that the search screen was asked for, and feeds a result back through a paused and
 * stopped activity, as the system would. The tests cover a route from Jonggak to Hoehyeon that is
 * listed by mode and opens its steps. They also cover a place's preset end overridden by the
 * user's pick, the same point at both ends giving no route, and recent routes cleared in the
 * database vanishing on resume.
 */
package com.lordazo.subway.view.activity.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.RouteHistorySQLOperator;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.routesearch.RouteSearchActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A route between two points and its steps: Jonggak on line 1 to Hoehyeon on
 * line 4 changes lines at Seoul Station.
 */
public class RouteActivityTest extends TransportTestBase {

    /** The point a RouteSearchActivity hands back, as its onClickClose does. */
    private static Intent picked(String side, String name, String lng, String lat) {
        // Traffic type "0" is the same for every point picked here; the tests differ only in side,
        // name and coordinates.
        return new Intent().putExtra("KEY_ROUTE_TYPE", side).putExtra("KEY_ROUTE_SEARCH", name)
                .putExtra("KEY_ROUTE_LNG", lng).putExtra("KEY_ROUTE_LAT", lat).putExtra("KEY_ROUTE_TRAFFIC_TYPE", "0");
    }

    /** Taps a field, picks the point on the search screen and comes back, as the system does. */
    private static void pick(ActivityController<RouteActivity> route, int field, Intent point) {
        route.get().findViewById(field).performClick();
        // The click may post its startActivityForResult, so the looper is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(route.get()).getNextStartedActivityForResult().intent;
        assertEquals(RouteSearchActivity.class.getName(), search.getComponent().getClassName());
        // The result arrives while the screen is stopped and is followed by restart and resume, so
        // any refresh the screen does on resume runs after the new point is stored, as on a
        // device.
        route.pause().stop();
        shadowOf(route.get()).receiveResult(search, Activity.RESULT_OK, point);
        route.restart().resume();
    }

    private static ActivityController<RouteActivity> route(String endName, String endLng, String endLat) {
        // An empty intent opens the screen with neither end preset, so both points come only from
        // the picks.
        ActivityController<RouteActivity> route = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup();
        pick(route, R.id.in_route_start_ed, picked("KEY_ROUTE_START", "Jonggak", "126.9831", "37.5702"));
        pick(route, R.id.in_route_end_ed, picked("KEY_ROUTE_END", endName, endLng, endLat));
        return route;
    }

    /** The row as the list shows it (its taps reach the screen only while it is attached). */
    private static View row(RecyclerView list, int position) {
        // Only an attached row has a view holder; scrolling and idling lays the row out, and
        // findViewHolderForAdapterPosition would be null for a row off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView page(RouteActivity route, int position) {
        // Pages are found by child index, which matches the tab position only while the pager
        // holds all four pages as children; the callers wait for that count first.
        return ((ViewPager) route.findViewById(R.id.at_route_search_vp)).getChildAt(position).findViewById(R.id.frag_route_search_in);
    }

    @Test
    public void routeWithATransferIsListedByModeAndOpensItsSteps() throws Exception {
        RouteActivity route = route("Hoehyeon", "126.9782", "37.5585").get();
        ViewPager pages = route.findViewById(R.id.at_route_search_vp);
        // The "All" list has five adapter items for a single route, so its rows are not one per
        // route: row 0 carries the transfer count and row 1 opens the steps.
        waitFor("the routes", () -> pages.getChildCount() == 4 && page(route, 0).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, route.findViewById(R.id.at_route_search_ll).getVisibility());
        TabLayout modes = route.findViewById(R.id.at_route_search_tl);
        // Tab labels are the mode name, two spaces, and a two-digit count, e.g. one subway route
        // gives "Subway  01".
        assertEquals("All  01", modes.getTabAt(0).getText().toString());
        assertEquals("Subway  01", modes.getTabAt(1).getText().toString());
        assertEquals("Bus  00", modes.getTabAt(2).getText().toString());
        assertEquals("1 transfers", ((TextView) row(page(route, 0), 0).findViewById(R.id.item_route_transitCount_tv)).getText().toString());
        // With no bus route, the bus page's adapter is present but holds no items.
        assertEquals(0, page(route, 2).getAdapter().getItemCount());

        row(page(route, 0), 1).findViewById(R.id.item_route_search_front_fl).performClick();
        Intent steps = shadowOf(route).getNextStartedActivity();
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, steps).setup().get();
        RecyclerView list = detail.findViewById(R.id.frag_route_search_in);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Jonggak get on", ((TextView) row(list, 2).findViewById(R.id.item_route_search_detail_title_tv)).getText().toString());
        assertEquals("Seoul Station get off", ((TextView) row(list, 2).findViewById(R.id.item_route_search_detail_title_tv2)).getText().toString());
        View change = row(list, 3);
        assertEquals("Seoul Station get on", ((TextView) change.findViewById(R.id.item_route_search_detail_title_tv)).getText().toString());
        assertEquals("Hoehyeon get off", ((TextView) change.findViewById(R.id.item_route_search_detail_title_tv2)).getText().toString());

        // The second ride's detail button opens the native station screen; 426 is the id it passes
        // as an int extra.
        change.findViewById(R.id.item_route_detail_btn).performClick();
        Intent station = shadowOf(detail).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(426, station.getIntExtra("station_id", 0));
    }

    /** Opened for a place's route (its end given), the end the user then picks is the one kept. */
    @Test
    public void anEndPickedOverThePlacesOwnIsKept() throws Exception {
        // as a place's route button opens it
        Bundle place = new Bundle();
        // These four keys mirror what a place's route button puts in KEY_BUNDLE_DATA, presetting
        // the end to Hoehyeon.
        place.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
        place.putString("KEY_ROUTE_SEARCH", "Hoehyeon");
        place.putString("KEY_ROUTE_LNG", "126.9782");
        place.putString("KEY_ROUTE_LAT", "37.5585");
        ActivityController<RouteActivity> route = Robolectric.buildActivity(RouteActivity.class,
                new Intent().putExtra("KEY_BUNDLE_DATA", place)).setup();
        pick(route, R.id.in_route_start_ed, picked("KEY_ROUTE_START", "Jonggak", "126.9831", "37.5702"));
        // Picking Seoul Station after the preset must replace it, both in the field and in the
        // shared StaticValue.endLocation.
        pick(route, R.id.in_route_end_ed, picked("KEY_ROUTE_END", "Seoul Station", "126.9707", "37.5547"));
        // Drains work the resume may have posted, so a late reload of the preset end would show up
        // in the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seoul Station", ((TextView) route.get().findViewById(R.id.in_route_end_ed)).getText().toString());
        // endLocation.X holds the longitude: the picked lng 126.9707, not the preset 126.9782.
        assertEquals("126.9707", StaticValue.endLocation.X);
    }

    /** The same point at both ends asks nothing and says so. */
    @Test
    public void theSamePointAtBothEndsFindsNoRoute() throws Exception {
        // Start and end are both Jonggak at identical coordinates.
        RouteActivity route = route("Jonggak", "126.9831", "37.5702").get();
        ViewPager pages = route.findViewById(R.id.at_route_search_vp);
        // The four result tabs still appear; only their content reports no result.
        waitFor("the result tabs", () -> pages.getChildCount() == 4);
        TextView empty = pages.getChildAt(0).findViewById(R.id.text_empty);
        waitFor("the message", () -> empty.getVisibility() == View.VISIBLE);
        // With both points the same, the screen answers with the "No results" message and leaves
        // the list empty.
        assertEquals("No results within 700 meters.", empty.getText().toString());
        assertEquals(0, page(route, 0).getAdapter().getItemCount());
    }

    /** Recent routes cleared elsewhere are gone from the recent list when the screen comes back. */
    @Test
    public void recentRoutesClearedElsewhereAreGoneOnReturn() throws Exception {
        RouteHistorySQLOperator history = RouteHistorySQLOperator.get(application());
        // History is emptied first, so the recent list holds exactly the one route inserted here.
        history.deleteHistoryAll();
        RouteSearchLocationDTO start = new RouteSearchLocationDTO("126.9831", "37.5702");
        start.locationName = "Jonggak";
        RouteSearchLocationDTO end = new RouteSearchLocationDTO("126.9782", "37.5585");
        end.locationName = "Hoehyeon";
        history.insertHistory(start, end, Utils.getLangCode());
        ActivityController<RouteActivity> screen = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup();
        ViewPager pages = screen.get().findViewById(R.id.at_route_vp);
        // Two items: the inserted route plus the row that clears the history.
        waitFor("the recent route and the clearing row", () -> pages.findViewById(R.id.frag_route_search_in) != null
                && ((RecyclerView) pages.findViewById(R.id.frag_route_search_in)).getAdapter() != null
                && ((RecyclerView) pages.findViewById(R.id.frag_route_search_in)).getAdapter().getItemCount() == 2);
        RecyclerView recent = pages.findViewById(R.id.frag_route_search_in);

        // The rows are removed straight from the database, behind the screen's back, as another
        // screen would.
        history.deleteHistoryAll();
        // Pause and resume stand in for leaving and coming back; the list must reload from the
        // database on resume.
        screen.pause().resume();
        waitFor("the list emptied", () -> recent.getAdapter().getItemCount() == 0);
    }
}
