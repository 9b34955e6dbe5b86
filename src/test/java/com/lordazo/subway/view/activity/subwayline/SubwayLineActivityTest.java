/*
 * Drives SubwayLineActivity under Robolectric and checks what a user can do on the subway map:
 * switching city, tapping stations, picking a route, bookmarking, map pins, banners, push links,
 * and the near-station and search screens. Each test builds the activity, acts on real views or
 * dispatched touch events, then lets the main looper run and polls with waitFor until the screen
 * or the recorded server data reach the expected state. Started screens are read from the
 * activity's shadow and, where their behaviour matters, built from the captured intent and fed
 * back with receiveResult. Server effects are checked by taking a count of matching records before
 * an action and waiting for it to grow. The tests read static app state such as StaticValue,
 * SystemConst and PreferenceUtil, and one test changes the default time zone and restores it in a
 * finally block.
 */
package com.lordazo.subway.view.activity.subwayline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.TransferModeActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.dialog.NearStationDialog;
import com.lordazo.subway.model.dto.PushMessageDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.main.HomeTestBase;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.papago.PapagoActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.custom.ClearEditText;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

/** The subway map as the home tile and tab 1 open it, with the stand-in servers answering. */
public class SubwayLineActivityTest extends HomeTestBase {

    /** Opened as tab 1 opens it; waits until the map is laid out on the screen. */
    static SubwayLineActivity openMap() throws Exception {
        // The reorder-to-front flag matches how the tab launches the map, so the activity sees the
        // same intent as in the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayLineActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setup() runs create, start, resume and the first layout, so views exist before the wait
        // below.
        SubwayLineActivity map = Robolectric.buildActivity(SubwayLineActivity.class, intent).setup().get();
        // tap() reads the image matrix, which only places stations correctly once the map has a
        // rect and is visible; polling here keeps later taps from landing off target.
        waitFor("map laid out", () -> map.getMapView().getRect() != null && map.getMapView().getVisibility() == View.VISIBLE);
        return map;
    }

    /** A finger put down and lifted on the map at the station's place on the screen. */
    static void tap(SubwayLineActivity map, String stationId) throws Exception {
        // Station positions come from the station database in bitmap coordinates, not screen
        // coordinates.
        StationDTO station = StationSQLOperator.get(map).getByStationID(stationId);
        float[] v = new float[9];
        map.getMapView().getImageMatrix().getValues(v);
        // The image matrix maps bitmap points to view points by scale plus translation; for
        // example posX 100 with scale 0.5 and translation 20 gives x = 100 * 0.5 + 20 = 70.
        float x = station.getPosX() * v[Matrix.MSCALE_X] + v[Matrix.MTRANS_X];
        float y = station.getPosY() * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y];
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap rather than a drag, so the
        // map handles it as a station selection.
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs whatever the touch posted, so the popup state is settled
        // when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every record in the store's logs collection whose given field and location both
     * match; tests compare counts before and after an action because earlier tests may already
     * have left matching records.
     */
    private static int logs(String field, String value, String location) {
        return servers.store.find("logs", l -> l.has(field) && l.get(field).getAsString().equals(value)
                && l.has("location") && l.get("location").getAsString().equals(location)).size();
    }

    @Test
    public void theMapShowsItsCityAndSwitchesOnlyToAnotherCity() throws Exception {
        SubwayLineActivity map = openMap();
        // The assertion also confirms the map bitmap was loaded before the test goes on to compare
        // bitmaps.
        assertEquals("the Seoul map, decoded at half size", 1200 / 2, StaticValue.subwaymap.getHeight());
        Button city = map.findViewById(R.id.btn_select_location);
        waitFor("city named", () -> city.getText().toString().equals(map.getString(R.string.seoul)));

        // the city shown again changes nothing
        Bitmap seoul = StaticValue.subwaymap;
        // Selecting the city already shown must not reload the map.
        city.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_seoul).performClick();
        // Reference equality is intended: the very same Bitmap object must remain, not merely an
        // equal image.
        assertTrue(seoul == StaticValue.subwaymap);

        // Both counts are taken before the switch so the later wait checks for a rise, not an
        // absolute number.
        int stats = logs("pageCd", "TAB_CITY", "BU");
        int visits = logs("menuCd", "19", "BU");
        city.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_busan).performClick();
        // The chosen city is written to preferences with the location code BU.
        assertEquals("BU", PreferenceUtil.getLocation());
        // sameAs compares pixels, so this proves a different image was decoded, not just a new
        // object.
        assertFalse("the Busan map", StaticValue.subwaymap.sameAs(seoul));
        waitFor("city named", () -> city.getText().toString().equals(map.getString(R.string.busan)));
        waitFor("switch counted", () -> logs("pageCd", "TAB_CITY", "BU") > stats && logs("menuCd", "19", "BU") > visits);
    }

    @Test
    public void aTappedStationShowsItsLinesAndNextTrains() throws Exception {
        // the pages read the timetable after the device's clock: put it at midday, when trains run
        TimeZone zone = TimeZone.getDefault();
        // Sets the default zone so local time lands at noon: with UTC hour h the offset is 12 - h,
        // so local hour is h + (12 - h) = 12; for h = 3 the offset is +9, and for h = 23 it is
        // -11, both valid offsets. Minutes keep their UTC value.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        try {
            SubwayLineActivity map = openMap();
            tap(map, "133");
            View popup = map.findViewById(R.id.selectDiv);
            waitFor("popup shown", () -> popup.getVisibility() == View.VISIBLE);
            StationDTO seoulStation = StationSQLOperator.get(map).getByStationID("133");
            assertEquals(seoulStation.getName(), ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
            // The popup adds one child per line, so the count is the number of lines at the
            // station.
            assertEquals("lines 1 and 4", 2, ((ViewGroup) map.findViewById(R.id.stationdetail_linelist)).getChildCount());
            ViewPager pager = map.findViewById(R.id.pager);
            // The pager holds one page per line, matching the two line entries above.
            assertEquals(2, pager.getAdapter().getCount());
            // Only the first page is checked; any non-empty uplink time shows the timetable was
            // read for the current time.
            waitFor("next trains shown", () -> ((TextView) pager.getChildAt(0).findViewById(R.id.Uplink_time)).getText().length() > 0);
        } finally {
            // The default zone is static JVM state, so restoring it keeps later tests on the real
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    /** Picks the tapped station as the start (qidian) or the end as a finger lifted on the popup's pin. */
    static void pick(SubwayLineActivity map, int pin) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at (1, 1) inside the pin's bounds; the test relies on the pin
        // reacting to a lifted finger alone.
        map.findViewById(pin).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndEndPinsGiveTheRouteScreen() throws Exception {
        SubwayLineActivity map = openMap();
        tap(map, "130");
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        // Picking the start stores the station in startStation, copies its name into the start
        // field and turns on the blinking pin.
        pick(map, R.id.select_qidian);
        assertEquals("130", map.startStation.getStationid());
        assertEquals(map.startStation.getName(), map.input_start_station.getText().toString());
        assertTrue("start pin blinks", map.getMapView().isCanShanshuo());

        tap(map, "425");
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        pick(map, R.id.select_end);
        // peek leaves the captured start in place; the get on the next line then removes it.
        waitFor("route screen opened", () -> shadowOf(map).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult route = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(TransferModeActivity.class.getName(), route.intent.getComponent().getClassName());
        // The route screen is opened for a result with request code 15.
        assertEquals(15, route.requestCode);
        // The route search fills the static SystemConst.result before the screen starts; the
        // screen then shows it.
        assertTrue("a route was found", SystemConst.result != null && !SystemConst.result.isEmpty());
        // Robolectric does not start the next activity by itself, so it is built from the captured
        // intent to check what it displays.
        TransferModeActivity screen = Robolectric.buildActivity(TransferModeActivity.class, route.intent).setup().get();
        assertEquals(map.startStation.getName(), ((TextView) screen.findViewById(R.id.transfer_fromstation)).getText().toString());
        assertEquals(map.endStation.getName(), ((TextView) screen.findViewById(R.id.transfer_tostation)).getText().toString());
        assertEquals("one change, at Seoul Station", "1", ((TextView) screen.findViewById(R.id.transfer_trans)).getText().toString());
    }

    @Test
    public void aRouteNeedsTwoDifferentStations() throws Exception {
        SubwayLineActivity map = openMap();
        tap(map, "133");
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        pick(map, R.id.select_qidian);
        // Tapping the same station again and picking it as the end is the duplicate case.
        tap(map, "133");
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        pick(map, R.id.select_end);
        assertEquals(map.getString(R.string.station_select_again),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The duplicate end is rejected outright: a dialog asks for another station and endStation
        // stays null.
        assertNull(map.endStation);
        assertNull("no route asked", shadowOf(map).getNextStartedActivity());
    }

    /** A member of the stand-in, logged in through the app's login screen. */
    static void logIn(String nickname) throws Exception {
        // join creates a member and returns its email; logging in then goes through the real login
        // screen.
        String email = MyPageTestBase.join(nickname);
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((ClearEditText) login.findViewById(R.id.et_email)).setText(email);
        ((ClearEditText) login.findViewById(R.id.et_password)).setText("pass1234");
        // Login finishes asynchronously, so the test waits on the static login flag instead of
        // asserting right away.
        login.findViewById(R.id.btn_login).performClick();
        waitFor("logged in", () -> StaticValue.isLogin);
    }

    @Test
    public void aStationIsBookmarkedAndUnbookmarkedFromThePopup() throws Exception {
        logIn("maptester");
        SubwayLineActivity map = openMap();
        tap(map, "425");
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        CheckBox bookmark = map.findViewById(R.id.cb_mainpop_bookmark);
        assertFalse(bookmark.isChecked());
        bookmark.performClick();
        // A bookmark shows up as a favorites record keyed by the member id, tt "0" and sid; the
        // same record disappearing below proves the second click removes it.
        waitFor("bookmark kept", () -> servers.store.first("favorites", "memberId", StaticValue.user_memberId, "tt", "0", "sid", "425") != null);
        bookmark.performClick();
        waitFor("bookmark gone", () -> servers.store.first("favorites", "memberId", StaticValue.user_memberId, "tt", "0", "sid", "425") == null);
    }

    /**
     * Waits for any started activity, takes it off the shadow's record and checks its class, so
     * consecutive calls read successive starts.
     */
    private static Intent started(SubwayLineActivity map, Class<?> type) throws Exception {
        waitFor(type.getSimpleName() + " opened", () -> shadowOf(map).peekNextStartedActivity() != null);
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aMappingPinOpensItsPlace() throws Exception {
        SubwayLineActivity map = openMap();
        View pins = map.findViewById(R.id.btn_mapping);
        waitFor("pins offered", () -> pins.getVisibility() == View.VISIBLE);
        // Taken before the click so the wait below checks for a new mapping log.
        int views = logged("insertLogService4", "menuCd", "17");
        pins.performClick();
        // The view reports its mode as an int, so the enum is compared by ordinal.
        assertEquals(SubwaymapImageView.MODE.MAPPING.ordinal(), map.getMapView().getMode());
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_mapping_close).getVisibility());
        waitFor("mapping counted", () -> logged("insertLogService4", "menuCd", "17") > views);

        // Any Seoul pin works; tapping its stationSeq must open the place whose id is the pin's
        // mappinUrl.
        JsonObject pin = servers.store.first("mappins", "cityCd", "SE");
        int clicks = logged("sendMappingClick", "stationId", pin.get("stationSeq").getAsString());
        tap(map, pin.get("stationSeq").getAsString());
        assertEquals(pin.get("mappinUrl").getAsString(), started(map, PlaceDetailActivity.class).getStringExtra("pdId"));
        waitFor("pin click counted", () -> logged("sendMappingClick", "stationId", pin.get("stationSeq").getAsString()) > clicks);
        // Closing returns the map to normal mode; the close button was shown only while mapping.
        map.findViewById(R.id.btn_mapping_close).performClick();
        assertEquals(SubwaymapImageView.MODE.NORMAL.ordinal(), map.getMapView().getMode());
    }

    /** The ad below the map is shown with its image, and it is the banner of that id. */
    private static boolean showsAd(ImageView ad, String bannerId) {
        // The tag holds the banner DTO the view shows, so its id tells which banner was bound.
        return ad.getVisibility() == View.VISIBLE && ((HotPlaceBannerDTO) ad.getTag()).getBannerId().equals(bannerId);
    }

    /**
     * Native graphics mode decodes and draws real bitmaps, which the image checks through
     * assertShows rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannersAndTheTranslatorOpenTheirScreensAndAreCounted() throws Exception {
        SubwayLineActivity map = openMap();
        // the ad below the map
        JsonObject adBanner = servers.store.first("banners", "bannerType", "05");
        ImageView ad = map.findViewById(R.id.iv_subway_ad);
        waitFor("bottom ad shown", () -> showsAd(ad, adBanner.get("bannerId").getAsString()));
        assertShows("towerad", ad);
        int adClicks = logged("sendBannerClick", "bannerType", "52");
        ad.performClick();
        assertEquals(adBanner.get("pdId").getAsString(), started(map, PlaceDetailActivity.class).getStringExtra("pdId"));
        waitFor("bottom ad click counted", () -> logged("sendBannerClick", "bannerType", "52") > adClicks);

        // The text banner is matched by its displayed name; its click is logged under type 54.
        JsonObject text = servers.store.first("banners", "bannerType", "12");
        TextView banner = map.findViewById(R.id.tv_banner_text);
        waitFor("text banner shown", () -> banner.getText().toString().equals(text.get("bannerName").getAsString()));
        int textClicks = logged("sendBannerClick", "bannerType", "54");
        banner.performClick();
        assertEquals(text.get("pdId").getAsString(), started(map, PlaceDetailActivity.class).getStringExtra("pdId"));
        waitFor("text banner click counted", () -> logged("sendBannerClick", "bannerType", "54") > textClicks);

        // the banner of a tapped station
        JsonObject stationBanner = servers.store.first("stationBanners", "bannerType", "08");
        // tap() looks stations up by id, so the banner record's stationName value is used here as
        // that id.
        tap(map, stationBanner.get("stationName").getAsString());
        View image = map.findViewById(R.id.iv_banner);
        waitFor("station banner shown", () -> image.getVisibility() == View.VISIBLE);
        int stationClicks = logged("sendBannerClick", "bannerType", "92");
        image.performClick();
        assertEquals(stationBanner.get("value").getAsString(), started(map, PlaceDetailActivity.class).getStringExtra("pdId"));
        waitFor("station banner click counted", () -> logged("sendBannerClick", "bannerType", "92") > stationClicks);

        int translations = logged("sendPapagoClick", "menuType", "02");
        int menus = logged("insertLogService", "menuCd", "20");
        // One click on the translator button must both open the translator screen and write two
        // separate logs.
        map.findViewById(R.id.btn_right_menu_papago).performClick();
        started(map, PapagoActivity.class);
        waitFor("translator counted", () -> logged("sendPapagoClick", "menuType", "02") > translations
                && logged("insertLogService", "menuCd", "20") > menus);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachReturnToTheMapShowsTheNextBottomAd() throws Exception {
        // A controller is kept, not just the activity, so the test can drive pause and resume.
        ActivityController<SubwayLineActivity> controller = Robolectric.buildActivity(SubwayLineActivity.class).setup();
        SubwayLineActivity map = controller.get();
        ImageView ad = map.findViewById(R.id.iv_subway_ad);
        // Both the first ad and the bottom ad id list must be loaded before the list and index can
        // be checked.
        waitFor("first ad and the ids", () -> showsAd(ad, "2") && map.botBanrArr != null);
        // The rotation order is the id list "2" then "3".
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(map.botBanrArr));
        if (map.bnrIdx == 99) {
            // the ids came after the first ad: the next return shows it again and learns its place
            controller.pause().resume();
            waitFor("first ad again", () -> showsAd(ad, "2"));
        }
        // Each resume shows the next id in the list: 2, then 3, then back to 2 after the last, so
        // the rotation wraps.
        controller.pause().resume();
        waitFor("second ad", () -> showsAd(ad, "3"));
        assertShows("marketad", ad);
        controller.pause().resume();
        waitFor("back to the first ad", () -> showsAd(ad, "2"));
    }

    @Test
    public void aPushMessageAndALinkForwardedFromHomeOpenTheirScreens() throws Exception {
        // a push message carries its fields in Base64, as the push service delivers them
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        Intent push = new Intent().putExtra("msg", new PushMessageDTO(b64.encodeToString("Open".getBytes()),
                b64.encodeToString("02".getBytes()), b64.encodeToString("1001".getBytes()), "", "", ""))
                .putExtra("link_url", "1001");
        // The push extras go to the home screen, which is expected to pass them on when the map
        // tile is opened.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        home.findViewById(R.id.rl_main_1).performClick();
        // The forwarded intent carries the push data, and building the map with it makes the map
        // open the message and the link.
        Intent forwarded = shadowOf(home).getNextStartedActivity();
        SubwayLineActivity map = Robolectric.buildActivity(SubwayLineActivity.class, forwarded).setup().get();
        // the link is opened after the message's screen, so it is the most recent one
        assertEquals(NetworkUtil.getContentDetailUrl(map, "1001", false), started(map, WebViewActivity.class).getStringExtra("link_url"));
        // After the web screen is taken, the next start is the place detail for the same id.
        assertEquals("1001", started(map, PlaceDetailActivity.class).getStringExtra("pdId"));
    }

    @Test
    public void theDetailButtonWithNoStationSelectedOpensNothing() throws Exception {
        SubwayLineActivity map = openMap();
        map.findViewById(R.id.select_detail).performClick();
        // With no station chosen the detail button starts nothing for a result.
        assertNull(shadowOf(map).getNextStartedActivityForResult());
    }

    @Test
    public void theNearStationButtonMovesToTheNearestStation() throws Exception {
        // Gives the phone a location before the map opens, so the near-station list has a position
        // to sort from.
        phoneHasAFix();
        SubwayLineActivity map = openMap();
        map.findViewById(R.id.btn_near_station).performClick();
        ShadowActivity.IntentForResult near = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(NearStationDialog.class.getName(), near.intent.getComponent().getClassName());
        NearStationDialog dialog = Robolectric.buildActivity(NearStationDialog.class, near.intent).setup().get();
        ListView stations = dialog.findViewById(R.id.lvNearPop);
        // The first row is the nearest station; the assertion below expects it to be station 133.
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        // The dialog's result is passed back by hand, just as the framework would deliver it to
        // the map.
        shadowOf(map).receiveResult(near.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        assertEquals(StationSQLOperator.get(map).getByStationID("133").getName(),
                ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
    }

    @Test
    public void aStationSearchedFromTheTitleBarIsShownOnTheMap() throws Exception {
        SubwayLineActivity map = openMap();
        map.findViewById(R.id.tv_search_subway).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(SubwayLineSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        SubwayLineSearchActivity screen = Robolectric.buildActivity(SubwayLineSearchActivity.class, search.intent).setup().get();
        StationDTO hoehyeon = StationSQLOperator.get(map).getByStationID("425");
        ((TextView) screen.findViewById(R.id.et_search_input)).setText(hoehyeon.getEnglish());
        ListView found = screen.findViewById(R.id.lv_search_auto_list);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The search result goes back to the map, which must open the popup for the chosen
        // station.
        shadowOf(map).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor("popup shown", () -> map.findViewById(R.id.selectDiv).getVisibility() == View.VISIBLE);
        assertEquals(hoehyeon.getName(), ((TextView) map.findViewById(R.id.tv_station_name)).getText().toString());
    }
}
