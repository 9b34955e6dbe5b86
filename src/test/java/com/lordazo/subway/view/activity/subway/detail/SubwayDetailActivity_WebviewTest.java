/*
 * Tests build SubwayDetailActivity_Webview from intents shaped like a search result, with a
 * poiTitle, a pdId and optionally lat and lng. They check the displayed station, its line list and
 * pager pages, the bookmark counter, and the timetable launch. Bookmark changes are verified
 * twice, once on the checkbox and once in the favorites table of the servers store supplied by
 * TransportTestBase. The remaining tests cover an unknown station, selecting a line by its id, and
 * replacing the station through a new intent.
 */
package com.lordazo.subway.view.activity.subway.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A station's detail: its lines' timetable pages, its facilities, the bookmark and the timetable. */
public class SubwayDetailActivity_WebviewTest extends TransportTestBase {

    @Test
    public void seoulStationShowsBothLinesAndIsBookmarkedAndUnbookmarked() throws Exception {
        // The new member's id is what the favorites queries below filter on.
        String member = newMember();
        Intent fromSearch = new Intent().putExtra("poiTitle", "Seoul Station").putExtra("lat", "37.5547")
                .putExtra("lng", "126.9707").putExtra("pdId", "133");
        SubwayDetailActivity_Webview detail = Robolectric.buildActivity(SubwayDetailActivity_Webview.class, fromSearch).setup().get();
        CheckBox bookmark = detail.findViewById(R.id.cb_mainpop_bookmark);
        // The checkbox text carries the bookmark count after a leading space; " 0" means the count
        // has arrived from the server.
        waitFor("the bookmark count", () -> bookmark.getText().toString().equals(" 0"));

        assertEquals("서울역", ((TextView) detail.findViewById(R.id.tv_selected_station_kor)).getText().toString());
        // Station 133 shows two lines, with one entry in the line list and one pager page for
        // each.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.stationdetail_linelist)).getChildCount());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());

        bookmark.performClick();
        waitFor("bookmarked", () -> bookmark.isChecked() && bookmark.getText().toString().equals(" 1"));
        // Exactly one favorite row exists for this member and station 133, with tt "0".
        assertEquals(1, servers.store.where("favorites", "memberId", member, "sid", "133", "tt", "0").size());
        bookmark.performClick();
        waitFor("bookmark removed", () -> !bookmark.isChecked() && bookmark.getText().toString().equals(" 0"));
        // The removal check leaves out tt, so no favorite of any kind may remain for the station.
        assertEquals(0, servers.store.where("favorites", "memberId", member, "sid", "133").size());

        detail.findViewById(R.id.iv_station_detail_go_timetable).performClick();
        Intent timetable = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubwayTimeActivity.class.getName(), timetable.getComponent().getClassName());
        // The timetable screen receives the pdId from the opening intent as its station_id.
        assertEquals("133", timetable.getStringExtra("station_id"));
    }

    @Test
    public void aStationFoundNeitherByIdNorByNameOpensWithoutCrashing() {
        Intent unknown = new Intent().putExtra("poiTitle", "Nowhere").putExtra("pdId", "999");
        SubwayDetailActivity_Webview detail = Robolectric.buildActivity(SubwayDetailActivity_Webview.class, unknown).setup().get();
        // When neither id 999 nor the name "Nowhere" matches a station, the screen still opens,
        // with an empty line list.
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.stationdetail_linelist)).getChildCount());
    }

    @Test
    public void seoulStationOpenedByItsLine4IdShowsLine4() {
        Intent line4 = new Intent().putExtra("poiTitle", "Seoul Station").putExtra("pdId", "426");
        SubwayDetailActivity_Webview detail = Robolectric.buildActivity(SubwayDetailActivity_Webview.class, line4).setup().get();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("426", detail.selectedDemo.getStationid());
    }

    @Test
    public void aNewIntentShowsTheNewStation() {
        ActivityController<SubwayDetailActivity_Webview> controller = Robolectric.buildActivity(SubwayDetailActivity_Webview.class,
                new Intent().putExtra("poiTitle", "Seoul Station").putExtra("pdId", "133")).setup();
        // newIntent is delivered to the running activity, which must replace the station it shows;
        // the title changes to Myeong-dong's Korean name.
        controller.newIntent(new Intent().putExtra("poiTitle", "Myeong-dong").putExtra("pdId", "424"));
        assertEquals("명동", ((TextView) controller.get().findViewById(R.id.tv_selected_station_kor)).getText().toString());
    }
}
