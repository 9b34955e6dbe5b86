/*
 * Opens LocationActivity, clicks btn_bu and checks that DataUtil now stores "BU" as the location.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lordazo.subway.R;
import com.lordazo.subway.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The city choice of the older settings. */
public class LocationActivityTest extends OlderTestBase {

    @Test
    public void chosenCityIsKept() {
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
        location.findViewById(R.id.btn_bu).performClick();
        assertEquals("BU", DataUtil.getLocation(app));
    }
}
