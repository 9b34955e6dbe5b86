package com.lordazo.subway.view.activity.subwayline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.main.HomeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The subway map as the home tile and tab 1 open it, with the stand-in servers answering. */
public class SubwayLineActivityTest extends HomeTestBase {

    /** Opened as tab 1 opens it; waits until the map is laid out on the screen. */
    static SubwayLineActivity openMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayLineActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SubwayLineActivity map = Robolectric.buildActivity(SubwayLineActivity.class, intent).setup().get();
        waitFor("map laid out", () -> map.getMapView().getRect() != null && map.getMapView().getVisibility() == View.VISIBLE);
        return map;
    }

    /** A finger put down and lifted on the map at the station's place on the screen. */
    static void tap(SubwayLineActivity map, String stationId) throws Exception {
        StationDTO station = StationSQLOperator.get(map).getByStationID(stationId);
        float[] v = new float[9];
        map.getMapView().getImageMatrix().getValues(v);
        float x = station.getPosX() * v[Matrix.MSCALE_X] + v[Matrix.MTRANS_X];
        float y = station.getPosY() * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y];
        long now = SystemClock.uptimeMillis();
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logs(String field, String value, String location) {
        return servers.store.find("logs", l -> l.has(field) && l.get(field).getAsString().equals(value)
                && l.has("location") && l.get("location").getAsString().equals(location)).size();
    }

    @Test
    public void theMapShowsItsCityAndSwitchesOnlyToAnotherCity() throws Exception {
        SubwayLineActivity map = openMap();
        assertEquals("the Seoul map, decoded at half size", 840 / 2, StaticValue.subwaymap.getHeight());
        Button city = map.findViewById(R.id.btn_select_location);
        waitFor("city named", () -> city.getText().toString().equals(map.getString(R.string.seoul)));

        // the city shown again changes nothing
        android.graphics.Bitmap seoul = StaticValue.subwaymap;
        city.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_seoul).performClick();
        assertTrue(seoul == StaticValue.subwaymap);

        int stats = logs("pageCd", "TAB_CITY", "BU");
        int visits = logs("menuCd", "19", "BU");
        city.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_busan).performClick();
        assertEquals("BU", PreferenceUtil.getLocation());
        assertEquals("the Busan map", 1200 / 2, StaticValue.subwaymap.getHeight());
        waitFor("city named", () -> city.getText().toString().equals(map.getString(R.string.busan)));
        waitFor("switch counted", () -> logs("pageCd", "TAB_CITY", "BU") > stats && logs("menuCd", "19", "BU") > visits);
    }

    @Test
    public void aTappedStationShowsItsLinesAndNextTrains() throws Exception {
        SubwayLineActivity map = openMap();
        tap(map, "133");
        View popup = map.findViewById(R.id.selectDiv);
        waitFor("popup shown", () -> popup.getVisibility() == View.VISIBLE);
        StationDTO seoulStation = StationSQLOperator.get(map).getByStationID("133");
        assertEquals(seoulStation.getName(), ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("lines 1 and 4", 2, ((android.view.ViewGroup) map.findViewById(R.id.stationdetail_linelist)).getChildCount());
        android.support.v4.view.ViewPager pager = map.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        waitFor("next trains shown", () -> ((TextView) pager.getChildAt(0).findViewById(R.id.Uplink_time)).getText().length() > 0);
    }
}
