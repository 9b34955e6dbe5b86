/*
 * Opens TourActivity for station code 425, 会贤, the way the station popup does. It waits for the
 * count text tv01 to be filled in, then checks the title, a count of 1 and the first place's name.
 * Clicking that place must start DetailActivity with its pdId, 1001.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The places around a station, as the map's station popup opens them (scode, station_name). */
public class TourActivityTest extends OlderTestBase {

    @Test
    public void placesNearTheStationAreListedAndOpen() throws Exception {
        Intent intent = new Intent(app, TourActivity.class).putExtra("scode", "425").putExtra("station_name", "会贤");
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, intent).setup().get();
        // tv01 stays empty until the places load, so non-empty text there is the sign that the
        // list can be read.
        waitFor(() -> ((TextView) tour.findViewById(R.id.tv01)).getText().length() > 0);
        assertEquals("会贤", ((TextView) tour.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", ((TextView) tour.findViewById(R.id.tv01)).getText().toString());
        ListView list = tour.findViewById(R.id.lv_tour);
        shadowOf(list).populateItems();
        assertEquals("南山首尔塔", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(tour).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("pdId"));
    }
}
