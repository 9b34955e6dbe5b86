/*
 * Exercises SearchDetailActivity opened with from_type start. Typed text fills the search list,
 * and clicking a station row ends the activity with result code 10, putting the station name and
 * the from_type in the result intent. open must run before type, because open creates the activity
 * and idles the main looper. type sets the search box and reads back each populated row's name
 * view. Stations are also reached through the near-station tab after the recommended places load,
 * through a station code, and through a tour spot that expands into its stations.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.LocationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The station search of the map's title bar (from_type start, end or station). */
public class SearchDetailActivityTest extends OlderTestBase {

    private SearchDetailActivity search;

    /**
     * Returns the row names in list order; every laid-out row must hold a tv_search_item_name1
     * view, or this throws.
     */
    private List<String> type(String text) {
        ((EditText) search.findViewById(R.id.et_search_detail)).setText(text);
        ListView list = search.findViewById(R.id.lv_search_detail);
        // populateItems lays out the list's rows so that getChildCount and getChildAt see the
        // current adapter's items.
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_search_item_name1)).getText().toString());
        }
        return names;
    }

    private void open() {
        Intent intent = new Intent(app, SearchDetailActivity.class).putExtra("from_type", "start");
        search = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        // Idling the main looper lets work posted during setup finish before any list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedStationGoesBackToTheMap() {
        open();
        List<String> names = type("Jong");
        // both stations and the row that searches the word on the web
        assertEquals(3, names.size());
        assertTrue(names.contains("钟路3街"));
        // The click uses the row's position in the names read back, so it holds whatever order the
        // two stations come in.
        shadowOf((ListView) search.findViewById(R.id.lv_search_detail)).performItemClick(names.indexOf("钟阁"));
        assertEquals(10, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("钟阁", result.getStringExtra("station_name"));
        assertEquals("start", result.getStringExtra("from_type"));
    }

    @Test
    public void nearStationAfterTheRecommendedPlacesGoesBackToTheMap() throws Exception {
        // a fresh process: the location helper starts over on this test's device
        Field helper = LocationHelper.class.getDeclaredField("_instance");
        helper.setAccessible(true);
        // Clearing the static _instance means the next use builds a new helper, so the state
        // phoneHasAFix prepares is picked up instead of one left from an earlier test.
        helper.set(null, null);
        phoneHasAFix();
        open();
        ListView tab = search.findViewById(R.id.lv_search_in_tap);
        ListAdapter stations = tab.getAdapter();
        search.findViewById(R.id.btn_search_recommend_destination).performClick();
        // The tab's adapter object being replaced shows the recommended places have loaded; only
        // then is the near-station button pressed.
        waitFor(() -> tab.getAdapter() != stations);
        search.findViewById(R.id.btn_search_near_station).performClick();
        shadowOf(tab).populateItems();
        // The nearest station is read before the click, so the result is compared with whichever
        // station the fix puts first.
        String near = ((TextView) tab.getChildAt(0).findViewById(R.id.tv_search_item_name1)).getText().toString();
        shadowOf(tab).performItemClick(0);
        assertEquals(10, shadowOf(search).getResultCode());
        assertEquals(near, shadowOf(search).getResultIntent().getStringExtra("station_name"));
    }

    @Test
    public void numberFindsByCodeAndATourSpotOpensIntoItsStations() {
        open();
        // A number is matched as a station code: 426 puts 首尔站 in the first row.
        assertEquals("首尔站", type("426").get(0));
        List<String> spot = type("南大门");
        assertEquals(2, spot.size()); // the spot and the keyword row
        // Clicking the spot row replaces the list with that spot's stations, which is why the list
        // is populated again before counting.
        shadowOf((ListView) search.findViewById(R.id.lv_search_detail)).performItemClick(0);
        ListView list = search.findViewById(R.id.lv_search_detail);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("会贤", ((TextView) list.getChildAt(0).findViewById(R.id.tv_search_item_name1)).getText().toString());
    }
}
