/*
 * Opens the near-me screen with the same extras the home tile sends, positioned at Seoul Station.
 * The first test checks the loaded hot places, the nearest stop and station, and the map page. It
 * then calls the map's JavaScript bridge directly, as the page would for a tapped station, and
 * follows the panel's favourite count and detail link. The second test makes the same tap with no
 * device fix and expects the not-found dialog.
 */
package com.lordazo.subway.view.activity.nearquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Near me: the places around the user, the nearest stop and station, a stop tapped on the map. */
public class NearQuestActivityTest extends TransportTestBase {

    @Test
    public void nearSeoulStationListsPlacesAndStopsAndATappedStationIsBookmarked() throws Exception {
        // The member is new, so the favourite written later is the only row for this member and
        // station 133.
        String member = newMember();
        // The fix is given longitude first, then latitude, matching the lng and lat extras below.
        locationFix(126.9710, 37.5545);
        // as the home screen's near-me tile opens it with the user's position
        Intent fromHome = new Intent().putExtra("isNear", true).putExtra("poiTitle", "").putExtra("lat", "37.5545")
                .putExtra("lng", "126.9710").putExtra("pdId", "").putExtra("locationOver", false);
        // setup() runs the activity through create, start and resume, so its requests are already
        // under way.
        NearQuestActivity near = Robolectric.buildActivity(NearQuestActivity.class, fromHome).setup().get();
        ViewPager places = near.findViewById(R.id.vpHotPlace);
        // The seed holds exactly one hot place near these coordinates.
        waitFor("the places near", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, near.findViewById(R.id.lin_bottom_near_station).getVisibility());
        assertEquals("Seoul Station Bus Transfer Center", ((TextView) near.findViewById(R.id.tv_near_bus)).getText().toString());
        assertEquals("Seoul Station", ((TextView) near.findViewById(R.id.tv_near_subway)).getText().toString());
        WebView map = near.findViewById(R.id.wb_map);
        // The map web view must have loaded the near-me map page.
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("/mobile/map/near?"));

        // the map page reports a tapped station through its "Android" bridge
        ((NearQuestActivity.JavascriptInterface) shadowOf(map).getJavascriptInterface("Android")).hotplacePublic(133);
        TextView station = near.findViewById(R.id.tv_selected_station);
        waitFor("the station's panel", () -> station.getText().toString().equals("Seoul Station"));
        CheckBox bookmark = near.findViewById(R.id.cb_mainpop_bookmark);
        // The count is shown with a trailing "+". Waiting for it means the station's data has
        // arrived.
        waitFor("its favourite count", () -> bookmark.getText().toString().endsWith("+"));
        // Strips the "+", so "12+" gives 12.
        int count = Integer.parseInt(bookmark.getText().toString().replace("+", ""));
        bookmark.performClick();
        // the panel is drawn again from the places near, with one more favourite
        waitFor("the count after", () -> bookmark.getText().toString().equals((count + 1) + "+"));
        // The stored favourite has sid "133", the id passed to hotplacePublic, and tt "0".
        assertEquals(1, servers.store.where("favorites", "memberId", member, "sid", "133", "tt", "0").size());

        // The bottom bar opens the station's web-view detail with the tapped station's id as pdId.
        near.findViewById(R.id.lin_bottom_station).performClick();
        Intent detail = shadowOf(near).getNextStartedActivity();
        assertEquals(SubwayDetailActivity_Webview.class.getName(), detail.getComponent().getClassName());
        assertEquals("133", detail.getStringExtra("pdId"));
    }

    /** With no fix of the device yet, a station tapped on the map says so. */
    @Test
    public void aStationTappedWithoutAFixSaysTheLocationIsNotFound() throws Exception {
        // Same extras, but with no locationFix call and no member.
        Intent fromHome = new Intent().putExtra("isNear", true).putExtra("poiTitle", "").putExtra("lat", "37.5545")
                .putExtra("lng", "126.9710").putExtra("pdId", "").putExtra("locationOver", false);
        NearQuestActivity near = Robolectric.buildActivity(NearQuestActivity.class, fromHome).setup().get();
        ViewPager places = near.findViewById(R.id.vpHotPlace);
        waitFor("the places near", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        WebView map = near.findViewById(R.id.wb_map);
        ((NearQuestActivity.JavascriptInterface) shadowOf(map).getJavascriptInterface("Android")).hotplacePublic(133);
        // Runs the work posted to the main looper, so the dialog raised by the tap is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your location could not be found.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
