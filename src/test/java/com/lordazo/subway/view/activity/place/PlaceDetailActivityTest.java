/*
 * Opens the place detail screen for seeded places 1001 and 1002 and checks its behaviour. The
 * checks cover the title, near station and latest tip; toggling the favourite and the result
 * handed back to the caller; the banner linking to another place; the near-station button showing
 * the station on the subway map; and rows that hide missing data. Logged-out state comes from
 * PlacesTestBase. Each test goes through open, which waits until the place's data is on screen.
 */
package com.lordazo.subway.view.activity.place;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.db.SubwayDatabase;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A place's detail, opened from a hot place row: its information and tips, its favourite, its station on the map. */
public class PlaceDetailActivityTest extends PlacesTestBase {

    /**
     * Starts the detail for pdId and waits until the title is non-empty, the sign that the place's
     * answer has been applied. Every later assertion relies on this.
     */
    private PlaceDetailActivity open(String pdId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("pdId", pdId);
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvLangTitle)).getText().length() > 0);
        return detail;
    }

    @Test
    public void detailShowsThePlaceAndHandsBackItsFavourite() {
        login();
        PlaceDetailActivity detail = open("1001");
        assertEquals("N Seoul Tower", ((TextView) detail.findViewById(R.id.tvLangTitle)).getText().toString());
        assertEquals("Hoehyeon", ((TextView) detail.findViewById(R.id.btNear)).getText().toString());
        LinearLayout tips = detail.findViewById(R.id.llTipContainer);
        // The last tip row must hold the seeded tip.
        assertEquals("Go at sunset.", ((TextView) tips.getChildAt(tips.getChildCount() - 1).findViewById(R.id.tv_tip)).getText().toString());

        CheckBox bookmark = detail.findViewById(R.id.cb_mainpop_bookmark);
        // The member may already have this place as a favourite, so the checks below compare
        // against the starting state.
        boolean was = bookmark.isChecked();
        bookmark.performClick();
        ShadowActivity shadow = shadowOf(detail);
        // Result code 1006 tells the caller the favourite changed. Its extras carry the new state
        // as "favor" and the new total as "cnt".
        waitFor(() -> shadow.getResultCode() == 1006);
        // The count is read after the toggle, so it includes or excludes this member's row.
        int count = servers.store.where("poiFavorites", "pdId", "1001").size();
        assertEquals(!was, servers.store.first("poiFavorites", "pdId", "1001", "member", "M100") != null);
        assertEquals(String.valueOf(count), ((TextView) detail.findViewById(R.id.btFavorite)).getText().toString());
        // The default is the old state, so a missing extra fails.
        assertEquals(!was, shadow.getResultIntent().getBooleanExtra("favor", was));
        assertEquals(count, shadow.getResultIntent().getIntExtra("cnt", -1));
    }

    /**
     * Native graphics mode really decodes and draws the banner's bitmap, so the image can be
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerShowsAndOpensItsPlace() {
        PlaceDetailActivity detail = open("1002");
        ImageView banner = detail.findViewById(R.id.ivPoiBanner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);
        assertShows("towerad", banner);
        banner.performClick();
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("1001", place.getStringExtra("pdId"));
        // The banner click must be logged with bannerId "2".
        waitFor(() -> logged("sendBannerId", "bannerId", "2") > 0);
    }

    @Test
    public void theNearStationButtonShowsTheStationOnTheMap() throws Exception {
        // Installs the station database, so the subway map can resolve station 425 and the
        // expected name can be read from that same data.
        SubwayDatabase.install(RuntimeEnvironment.getApplication());
        PlaceDetailActivity detail = open("1001");
        detail.findViewById(R.id.btNear).performClick();
        Intent toMap = shadowOf(detail).getNextStartedActivity();
        SubwayLineActivity map = Robolectric.buildActivity(SubwayLineActivity.class, toMap).setup().get();
        waitFor(() -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        assertEquals(StationSQLOperator.get(map).getByStationID("425").getName(),
                ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
    }

    @Test
    public void rowsFollowThePlaceAndSharingIntoTheTalkAsksForLogin() {
        PlaceDetailActivity detail = open("1002");
        // rows show only what the place has: Namdaemun Market closes on Sundays and lists no price
        assertEquals("Sunday", ((TextView) detail.findViewById(R.id.tvHolyday)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.llPrice).getVisibility());

        // The @Before hook leaves the app logged out, so sharing into the talk opens login with
        // request code 1003.
        detail.findViewById(R.id.btIngTalk).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1003, login.requestCode);
    }
}
