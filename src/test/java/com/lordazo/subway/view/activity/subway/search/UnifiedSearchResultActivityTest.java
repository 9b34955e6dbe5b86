/*
 * Checks the search result screen for the keyword "Seoul". It has a stations tab with two results
 * and a places tab with N Seoul Tower. The find-route button of a station row opens RouteActivity
 * with that station preset as the route's end. Pages are reached through the pager adapter's
 * fragments, and rows are bound straight from the adapter, so no layout or scrolling is involved.
 */
package com.lordazo.subway.view.activity.subway.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.route.RouteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The results of a keyword: a stations tab and a places tab; a result is a route's end. */
public class UnifiedSearchResultActivityTest extends TransportTestBase {

    private static RecyclerView results(UnifiedSearchResultActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // For an existing tab, instantiateItem hands back the fragment the pager already made for
        // it; its view exists once the pager has its adapter.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.frag_route_search_in);
    }

    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder with view type 0 yields a row without scrolling; this
        // holds only while the adapter shows one view type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void seoulListsTwoStationsAndAPlaceAndAStationBecomesARouteEnd() throws Exception {
        UnifiedSearchResultActivity screen = Robolectric.buildActivity(UnifiedSearchResultActivity.class,
                new Intent().putExtra("searchKeyword", "Seoul")).setup().get();
        // The pager gets its adapter only after the results arrive.
        waitFor("the result tabs", () -> ((ViewPager) screen.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals("Seoul", ((TextView) screen.findViewById(R.id.tv_search_keyword_title)).getText().toString());

        RecyclerView stations = results(screen, 0);
        assertEquals(2, stations.getAdapter().getItemCount());
        RecyclerView places = results(screen, 1);
        assertEquals(1, places.getAdapter().getItemCount());
        // The places tab's one result is N Seoul Tower.
        assertEquals("N Seoul Tower", ((TextView) row(places, 0).findViewById(R.id.tv_search_item_name1)).getText().toString());

        // The second station row is Seoul Station; its route button gives the same end bundle
        // RouteActivity reads as a preset end.
        row(stations, 1).findViewById(R.id.ib_find_route).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        Bundle end = route.getBundleExtra("KEY_BUNDLE_DATA");
        assertEquals("KEY_ROUTE_END", end.getString("KEY_ROUTE_TYPE"));
        assertEquals("Seoul Station", end.getString("KEY_ROUTE_SEARCH"));
        // The end bundle carries the station's coordinates, e.g. its lng 126.9707, for the route
        // query.
        assertEquals("126.9707", end.getString("KEY_ROUTE_LNG"));
    }
}
