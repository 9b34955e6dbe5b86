/*
 * Covers the hot place tab and its theme lists, each activity built directly by Robolectric. The
 * lists fill from asynchronous answers, so every step waits on row counts or text before it taps.
 * Favourites are checked against servers.store: after each toggle, the count on a row must equal
 * the stored favourites for that place. The last test checks that a row tapped between choosing a
 * sort and its answer opens nothing.
 */
package com.lordazo.subway.view.activity.main.hotplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.demo.HotPlaceProductDemo;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot place tab lists the city's places, nearest first when asked; a logged-in member favourites
 * one from its row; a theme lists its places.
 */
public class HotPlaceActivityTest extends PlacesTestBase {

    @Test
    public void nearestFirstFromWhereThePhoneIsOnAFreshStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The location helper is cleared first, so only the fix that phoneHasAFix sets is seen by
        // the new home screen.
        LocationHelper.getInstance(app).remove();
        phoneHasAFix();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        home.findViewById(R.id.lin_tap_2).performClick();
        // The tab is built from the intent home started when lin_tap_2 was tapped.
        HotPlaceActivity hot = Robolectric.buildActivity(HotPlaceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = hot.findViewById(R.id.rc_hotplace_list);
        waitFor(() -> list.getChildCount() > 0);

        // The sort entries are matched by their text instead of their position, so distance_order
        // is found at whatever index it sits.
        hot.findViewById(R.id.btn_hotplace_sort).performClick();
        ViewGroup sorts = hot.findViewById(R.id.ll_category_parent);
        for (int i = 0; i < sorts.getChildCount(); i++) {
            TextView sort = sorts.getChildAt(i).findViewById(R.id.tv_custom);
            if (sort.getText().toString().equals(hot.getString(R.string.distance_order))) {
                sort.performClick();
            }
        }
        // Namdaemun Market is the place nearest to Seoul Station
        waitFor(() -> list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_hotplace_title)).getText().toString().equals("Namdaemun Market"));
        // Under the distance sort, the first row shows its distance.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_hotplace_distance).getVisibility());
    }

    @Test
    public void favouriteFromTheListChangesTheCount() {
        // Logs in; M100 below is the member whose favourites are checked.
        login();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), HotPlaceActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        HotPlaceActivity hot = Robolectric.buildActivity(HotPlaceActivity.class, tab).setup().get();
        RecyclerView list = hot.findViewById(R.id.rc_hotplace_list);
        waitFor(() -> list.getChildCount() > 0);

        // the places come in recommended order: N Seoul Tower first
        View row = list.getChildAt(0);
        assertEquals("N Seoul Tower", ((TextView) row.findViewById(R.id.tv_hotplace_title)).getText().toString());
        TextView count = row.findViewById(R.id.tv_hotplace_star);
        // each tap adds the favourite or takes it back
        for (int tap = 0; tap < 2; tap++) {
            // Whether M100 already favourited place 1001 is read again on every pass, so the test
            // holds from either starting state. Two taps add the favourite once and take it back
            // once, leaving the store as it was found.
            boolean had = servers.store.first("poiFavorites", "member", "M100", "pdId", "1001") != null;
            String before = count.getText().toString();
            row.findViewById(R.id.cb_hotplace_favor).performClick();
            // The count text changes only once the answer is in, so the asserts after it read the
            // updated state.
            waitFor(() -> !count.getText().toString().equals(before));
            assertEquals(!had, servers.store.first("poiFavorites", "member", "M100", "pdId", "1001") != null);
            // The shown count covers favourites of place 1001 by all members, not only by M100.
            assertEquals(String.valueOf(servers.store.where("poiFavorites", "pdId", "1001").size()), count.getText().toString());
        }

        // a theme of the grid lists its places
        GridView themes = hot.findViewById(R.id.gv_category);
        // The grid entry at index 1 opens HotPlaceListActivity, titled Shopping and listing two
        // places.
        themes.getChildAt(1).performClick();
        Intent opened = shadowOf(hot).getNextStartedActivity();
        assertEquals(HotPlaceListActivity.class.getName(), opened.getComponent().getClassName());
        HotPlaceListActivity shopping = Robolectric.buildActivity(HotPlaceListActivity.class, opened).setup().get();
        assertEquals("Shopping", ((TextView) shopping.findViewById(R.id.tv_title)).getText().toString());
        ListView places = shopping.findViewById(R.id.lv_hotplace_detail);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
    }

    @Test
    public void placeFavouritedOnItsDetailIsMarkedInTheThemeList() {
        Intent theme = new Intent(RuntimeEnvironment.getApplication(), HotPlaceListActivity.class)
                .putExtra("code", "2").putExtra("title", "Shopping");
        HotPlaceListActivity shopping = Robolectric.buildActivity(HotPlaceListActivity.class, theme).setup().get();
        ListView places = shopping.findViewById(R.id.lv_hotplace_detail);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        // The first place's favourite count before it is opened.
        int count = ((HotPlaceProductDemo) places.getAdapter().getItem(0)).getFavCnt();

        // the first place is opened and favourited on its detail
        shadowOf(places).performItemClick(0);
        Intent detail = shadowOf(shopping).getNextStartedActivity();
        shadowOf(shopping).receiveResult(detail, 1006, new Intent().putExtra("favor", true));
        // populateItems makes the ListView create its rows, so the first row can be read.
        shadowOf(places).populateItems();
        View row = places.getChildAt(0);
        assertTrue(((CheckBox) row.findViewById(R.id.cb_hotplace_favor)).isChecked());
        // The count carries a plus sign: a place that had 4 must now read "+5".
        assertEquals("+" + (count + 1), ((TextView) row.findViewById(R.id.tv_hotplace_star)).getText().toString());
    }

    /** A new sort drops the shown places until its answer comes: a row tapped meanwhile opens nothing. */
    @Test
    public void aRowTappedWhileANewSortLoadsOpensNothing() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), HotPlaceActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        HotPlaceActivity hot = Robolectric.buildActivity(HotPlaceActivity.class, tab).setup().get();
        RecyclerView list = hot.findViewById(R.id.rc_hotplace_list);
        waitFor(() -> list.getChildCount() > 0);

        hot.findViewById(R.id.btn_hotplace_sort).performClick();
        ViewGroup sorts = hot.findViewById(R.id.ll_category_parent);
        // The tap comes right after the new sort is chosen, before the looper delivers its answer,
        // so the row still shown has no place behind it and nothing may start.
        sorts.getChildAt(1).findViewById(R.id.tv_custom).performClick();
        list.getChildAt(0).findViewById(R.id.hotplace_parent).performClick();
        assertNull(shadowOf(hot).getNextStartedActivity());
    }
}
