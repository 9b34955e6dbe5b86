/*
 * Robolectric tests of SubwaySearchActivity as the home finder opens it, with no extras. A typed
 * keyword fills lv_search_list with results; tapping a station row opens its detail screen with
 * the station's id and coordinates and stores the keyword in search history. The place tabs list
 * hotplaces sorted by distance from a faked location fix. Keywords shorter than two characters
 * never fetch results. A final test renders one RecommendSpotAdapter row on its own.
 */
package com.lordazo.subway.view.activity.subway.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.poi.RecommendSpotDTO;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.adapter.RecommendSpotAdapter;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Unified search: a typed keyword lists stations, stops and places; a station opens its detail. */
public class SubwaySearchActivityTest extends TransportTestBase {

    /** The search screen as the home finder opens it (no extras). */
    private SubwaySearchActivity open() {
        // The history table is emptied first, so the only entry a test can find afterwards is the
        // one its own search created.
        SearchHistorySQLOperator.get(application()).deleteHistoryTable();
        SubwaySearchActivity search = Robolectric.buildActivity(SubwaySearchActivity.class, new Intent()).setup().get();
        // Idling the main looper runs the work posted during setup before the test touches any
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    @Test
    public void searchedStationOpensItsDetailAndIsKeptInHistory() throws Exception {
        SubwaySearchActivity search = open();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("Seoul");
        ListView list = search.findViewById(R.id.lv_search_list);
        // Typing "Seoul" starts the search; the test waits until the adapter holds all four
        // results for it.
        waitFor("search results", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        SearchInfo.Body.SearchList first = (SearchInfo.Body.SearchList) list.getAdapter().getItem(0);
        assertEquals("Seoul Station", first.getPoi());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Seoul Station", ((TextView) row.findViewById(R.id.tv_search_item_name1)).getText().toString());
        list.performItemClick(row, 0, 0);

        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SubwayDetailActivity_Webview.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the station id and both coordinates as strings, matching the
        // search result.
        assertEquals("133", detail.getStringExtra("pdId"));
        assertEquals("37.5547", detail.getStringExtra("lat"));
        assertEquals("126.9707", detail.getStringExtra("lng"));
        // Search history is read back for type "0" in the current language; its newest entry is
        // the keyword that was just tapped.
        SearchHistorySQLOperator.HistoryInfo kept = SearchHistorySQLOperator.get(search)
                .selectRecentTypeList("0", Utils.getLangCode()).get(0);
        assertEquals("Seoul Station", kept.getKeyword());
    }

    /** The places a tab lists as the user sees them: each row's name and distance. */
    private static String places(ListView list) {
        // Only Hotplace items are rendered, and other row kinds are skipped; the distance text
        // supplies its own leading space, so a row reads "Namdaemun Market at 775m;".
        StringBuilder rows = new StringBuilder();
        // The adapter is rechecked on every pass, so a list with no adapter yields an empty string
        // rather than throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SearchHotPlaceListInfo.Body.Hotplace) {
                View row = list.getAdapter().getView(i, null, list);
                rows.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(" at")
                        .append(((TextView) row.findViewById(R.id.tv_distance)).getText()).append(';');
            }
        }
        return rows.toString();
    }

    /** The Places and Food tabs list the city's places of their kind, the nearest to the user first. */
    @Test
    public void placeTabsListTheirKindNearestFirst() throws Exception {
        // by Seoul Station: Namdaemun Market is nearer than N Seoul Tower
        locationFix(126.9710, 37.5545);
        SubwaySearchActivity search = open();
        ListView list = search.findViewById(R.id.lv_search_list);
        tap(search.findViewById(R.id.rl_near_station));
        waitFor("the places", () -> places(list).startsWith("Namdaemun Market at 775m;N Seoul Tower at "));
        // split drops the trailing empty piece after the last ';', so a result of 2 means exactly
        // two places are listed.
        assertEquals(2, places(list).split(";").length);

        tap(search.findViewById(R.id.rl_restaurant));
        // The food tab lists a single place; its distance is formatted by Utils.conv, so the
        // expected text matches whatever format the app uses.
        waitFor("the food", () -> places(list).equals("Kalguksu Alley at " + Utils.conv(1557) + ";"));
    }

    /** One character asks nothing ("S" would find Samgakji); clearing the input goes back to the tabs. */
    @Test
    public void aKeywordShorterThanTwoCharactersSearchesNothing() throws Exception {
        SubwaySearchActivity search = open();
        ListView list = search.findViewById(R.id.lv_search_list);
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("S");
        // A real half-second pause followed by a looper idle gives any delayed search the chance
        // to run before the test checks that Samgakji never appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            assertFalse(row instanceof SearchInfo.Body.SearchList && "Samgakji".equals(((SearchInfo.Body.SearchList) row).getPoi()));
        }
        // The clear icon shows as soon as the input holds any text, even a single character, and
        // disappears once the input is empty.
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_search_deatil_close).getVisibility());
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.findViewById(R.id.iv_search_deatil_close).getVisibility());
        // Nothing in this flow starts another screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** A recommended spot row of the first constructor shows its own spot. */
    @Test
    public void recommendedSpotRowShowsItsSpot() {
        java.util.ArrayList<RecommendSpotDTO> spots = new java.util.ArrayList<>();
        // Gson reads the unquoted names and single-quoted strings; only name, summary and thumbImg
        // are set.
        spots.add(new Gson().fromJson("{name:'N Seoul Tower',summary:'',thumbImg:''}", RecommendSpotDTO.class));
        // The first constructor's last two arguments are passed as null.
        View row = new RecommendSpotAdapter(application(), spots, null, null).getView(0, null, new ListView(application()));
        assertEquals("N Seoul Tower", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }
}
