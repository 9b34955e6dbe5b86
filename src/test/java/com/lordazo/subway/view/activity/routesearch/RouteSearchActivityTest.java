/*
 * Exercises the point picker that RouteActivity opens for a route's start. A typed keyword runs a
 * search once the looper has moved 600 ms on. Tapping a found station finishes the screen with the
 * point's name, coordinates and station id, and records the keyword in search history. A
 * one-letter keyword or a keyword typed offline leaves the list as it was. "My location" shows a
 * dialog without a location fix, and with a fix it returns the nearest place.
 */
package com.lordazo.subway.view.activity.routesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.TransportTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Picking a route's start or end point: by keyword, or where the user stands. */
public class RouteSearchActivityTest extends TransportTestBase {

    /** The screen as RouteActivity opens it for the start, its field empty. */
    private static RouteSearchActivity open() {
        Bundle start = new Bundle();
        // An empty search key and the start side match what RouteActivity passes when the start
        // field is still blank.
        start.putString("KEY_ROUTE_SEARCH", "");
        start.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_START");
        RouteSearchActivity search = Robolectric.buildActivity(RouteSearchActivity.class,
                new Intent().putExtra("KEY_BUNDLE_DATA", start)).setup().get();
        // Lets the setup's posted work run before the test types anything.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static void type(RouteSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.in_route_search_ed)).setText(text);
        // Advances the looper's clock 600 ms, running anything the text change scheduled within
        // that time, such as a delayed search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aKeywordsStationIsPickedAsTheStartAndKeptInHistory() throws Exception {
        // Clearing history makes the first kept keyword this test's pick.
        SearchHistorySQLOperator.get(application()).deleteHistoryTable();
        RouteSearchActivity search = open();
        type(search, "Jonggak");
        ListView list = search.findViewById(R.id.in_search_lv);
        waitFor("the stations found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // performItemClick needs a row view; a freshly built one from the adapter is enough for
        // the item listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(search.isFinishing());
        Intent point = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("KEY_ROUTE_START", point.getStringExtra("KEY_ROUTE_TYPE"));
        assertEquals("Jonggak", point.getStringExtra("KEY_ROUTE_SEARCH"));
        assertEquals("126.9831", point.getStringExtra("KEY_ROUTE_LNG"));
        assertEquals("37.5702", point.getStringExtra("KEY_ROUTE_LAT"));
        // Besides the coordinates, the result carries the station id, "131" for Jonggak.
        assertEquals("131", point.getStringExtra("KEY_ROUTE_START_ID"));
        // The keyword is kept under history type "2", the newest entry first.
        assertEquals("Jonggak", SearchHistorySQLOperator.get(search).selectRecentTypeList("2", Utils.getLangCode()).get(0).getKeyword());
    }

    /**
     * One letter asks nothing, nor does a keyword while offline; "my location" without a fix says
     * so, with one it gives the nearest place.
     */
    @Test
    public void shortKeywordOfflineAndMyLocationWithAndWithoutAFix() throws Exception {
        RouteSearchActivity search = open();
        type(search, "J");
        // One letter only shows this toast and asks the server nothing.
        assertEquals("Enter at least two letters.", ShadowToast.getTextOfLatestToast());
        ConnectivityManager network = application().getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        ListView list = search.findViewById(R.id.in_search_lv);
        // The adapter instance is kept, so any search result that replaces it is detected.
        Object shown = list.getAdapter();
        shadowOf(network).setActiveNetworkInfo(null);
        type(search, "Jonggak");
        // A real sleep gives any background request time to finish, and the idle then delivers its
        // callbacks before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the keyword leaves the very same adapter in place.
        assertSame(shown, list.getAdapter());
        // Connectivity is restored before the location part, so only the missing fix is under test
        // there.
        shadowOf(network).setActiveNetworkInfo(online);
        assertFalse(search.isFinishing());

        search.findViewById(R.id.rl_mylocation).performClick();
        // Without a location fix, tapping "my location" shows a dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your location could not be found.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen stays open after the dialog; it does not return a point with no fix.
        assertFalse(search.isFinishing());

        locationFix(126.9772, 37.5660);
        // A new screen is opened after the fix is set.
        RouteSearchActivity here = open();
        here.findViewById(R.id.rl_mylocation).performClick();
        waitFor("the place where the user stands", here::isFinishing);
        Intent point = shadowOf(here).getResultIntent();
        assertEquals("3", point.getStringExtra("KEY_ROUTE_TRAFFIC_TYPE"));
        // The fix is at 126.9772, but the returned lng is 126.9769, the nearest place's, with
        // traffic type "3".
        assertEquals("126.9769", point.getStringExtra("KEY_ROUTE_LNG"));
    }
}
