/*
 * Launches MainActivity with the package's launch intent, sometimes carrying extras such as a
 * deep-link SchemeData, and checks what the home screen shows, opens and logs against records in
 * servers.store. Start-up popups come in a fixed order: the tutorial comes first when it has not
 * been seen, the system notice follows it, and only the notice's OK leads to the ad popup. A
 * notice for a newer app replaces the ordinary notice with an update dialog. Usage logs are
 * counted by menu code before and after each action, so every check compares against a baseline.
 * Saved preferences, the notice version and the day the ad was stopped, decide which popups a
 * later launch shows.
 */
package com.lordazo.subway.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.dialog.AdDialog;
import com.lordazo.subway.network.vo.SchemeData;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.DialogActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.intro.tutorial.TutorialActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.subway.search.SubwaySearchActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.view.activity.transportation.TransportationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The home screen as the launcher opens it, with the stand-in servers answering. */
public class MainActivityTest extends HomeTestBase {

    /**
     * Starting from the launcher intent makes the activity open as it would from the home screen;
     * putExtras copies the given intent's extras, so a bundle wrapped in an Intent passes its keys
     * straight through.
     */
    private static MainActivity launch(Intent extras) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Counts the log records whose menuCd equals the code; records without that field are skipped
     * by the has check rather than failing in get.
     */
    private static int logs(String menuCd) {
        return servers.store.find("logs", l -> l.has("menuCd") && l.get("menuCd").getAsString().equals(menuCd)).size();
    }

    @Test
    public void homeShowsWeatherRateAndBannersThenTheNoticeThenTheAd() throws Exception {
        // A baseline, because earlier tests may already have logged this code in the shared store.
        int views = logs("07");
        MainActivity home = launch(null);
        TextView temp = home.findViewById(R.id.tv_temp);
        waitFor("weather shown", () -> temp.getText().length() > 0);
        // The expected texts come from the same store records the screen is served: the SE
        // weather's temp with ℃ appended, the rate for the device's language code, and one pager
        // page per SE banner.
        JsonObject weather = servers.store.first("weather", "cityCd", "SE");
        assertEquals(weather.get("temp").getAsString() + "℃", temp.getText().toString());
        JsonObject rate = servers.store.first("exchangeRates", "langSelCd", Utils.getLangCode());
        assertEquals("1 " + rate.get("rateNm").getAsString() + " =", ((TextView) home.findViewById(R.id.tv_exc)).getText().toString());
        assertEquals(servers.store.where("mainBanners", "cityCd", "SE").size(),
                ((ViewPager) home.findViewById(R.id.image_main_pager)).getAdapter().getCount());
        waitFor("the home view is logged", () -> logs("07") > views);

        // the system notice newer than the one shown: its OK saves its version and asks for the ad
        waitFor("notice shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(servers.store.first("notices").get("desc_simp").getAsString(), shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("notice version saved", () -> PreferenceUtil.getSysNotiVersion().equals("1"));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity that
        // follows still returns the ad intent.
        waitFor("ad popup opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(AdDialog.class.getName(), ad.getComponent().getClassName());
        assertEquals(servers.store.first("commList").get("banr_seq").getAsString(), ad.getStringExtra("banr_seq"));
    }

    @Test
    public void tilesFinderAndTabsOpenTheirScreensAndAreLogged() throws Exception {
        MainActivity home = launch(null);
        // Each row pairs the view to tap, the screen that tap must open and the menu code it must
        // log.
        Object[][] taps = {{R.id.rl_main_1, SubwayLineActivity.class, "02"}, {R.id.rl_main_2, RouteActivity.class, "03"},
                {R.id.rl_main_3, TransportationActivity.class, "04"}, {R.id.tv_finder, SubwaySearchActivity.class, "01"},
                {R.id.lin_tap_2, HotPlaceActivity.class, "08"}, {R.id.lin_tap_5, MyPageActivity.class, "11"}};
        for (Object[] tap : taps) {
            int before = logs((String) tap[2]);
            // Idling before each tap lets work from the previous tap settle; if nothing starts,
            // the expected class is compared with "menu" plus the code, so the failure names the
            // tap that broke.
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById((Integer) tap[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tap[1]).getName(), next == null ? "menu " + tap[2] : next.getComponent().getClassName());
            waitFor("menu " + tap[2] + " logged", () -> logs((String) tap[2]) > before);
        }
    }

    @Test
    public void aNoticeForANewerAppSendsTheUserToTheUpdatePage() throws Exception {
        // A copy of the stored notice with a higher version and an app_ver marks a newer release;
        // the finally block removes it, so later tests see the store as it was.
        JsonObject update = servers.store.first("notices").deepCopy();
        update.addProperty("version", "90");
        update.addProperty("app_ver", "v1.1.0");
        servers.store.add("notices", update);
        try {
            MainActivity home = launch(null);
            waitFor("update asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.app_update), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            assertNull("no notice beside the update", ShadowAlertDialog.getLatestAlertDialog());
            dialog.findViewById(R.id.btn_yes).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://www.travel-app.example/mobile/rcmpApp/content?seq=1&viewType=simp", page.getDataString());
            assertTrue(home.isFinishing());
            // The update path finishes the home screen without saving the notice version, which
            // stays at "0".
            assertEquals("the notice is not marked seen", "0", PreferenceUtil.getSysNotiVersion());
        } finally {
            servers.store.remove("notices", "version", "90");
        }
    }

    @Test
    public void anAdClosedWithDontShowTodayStaysAwayForTheDay() throws Exception {
        // Opens the ad popup directly with the stored commList entry's sequence and link type, and
        // with empty link, image and web URLs.
        Intent adIntent = new Intent(RuntimeEnvironment.getApplication(), AdDialog.class);
        JsonObject comm = servers.store.first("commList");
        adIntent.putExtra("banr_seq", comm.get("banr_seq").getAsString()).putExtra("link_type", comm.get("link_type").getAsString())
                .putExtra("link_url", "").putExtra("img_url", "").putExtra("webUrl", "");
        AdDialog ad = Robolectric.buildActivity(AdDialog.class, adIntent).setup().get();
        ad.findViewById(R.id.iv_ad_open_stop_checkbox).performClick();
        ad.findViewById(R.id.btn_ad_close).performClick();
        // Ticking the stop box and then closing stores today's date; the second check ties that
        // value to the device clock formatted as yyyyMMdd.
        assertEquals(Utils.getToday(), PreferenceUtil.getViewAdPop());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), PreferenceUtil.getViewAdPop());

        MainActivity home = launch(null);
        waitFor("notice shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("notice seen", () -> PreferenceUtil.getSysNotiVersion().equals("1"));
        MainActivity again = launch(null);
        waitFor("home filled", () -> ((TextView) again.findViewById(R.id.tv_temp)).getText().length() > 0);
        // The absence of an ad cannot be waited for, so twenty rounds of 50 ms looper time with
        // short real sleeps give background loads time to post before the two null checks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNull("no ad after the notice", shadowOf(home).getNextStartedActivity());
        assertNull("no ad on the next start", shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void nearMeOnAFreshStartOpensWhatIsAroundThePhone() throws Exception {
        // The fix set by phoneHasAFix reaches NearQuestActivity as lat and lng string extras of
        // 37.5547 and 126.9707.
        phoneHasAFix();
        MainActivity home = launch(null);
        home.findViewById(R.id.rl_main_5).performClick();
        Intent near = shadowOf(home).getNextStartedActivity();
        assertEquals(NearQuestActivity.class.getName(), near.getComponent().getClassName());
        assertEquals("37.5547", near.getStringExtra("lat"));
        assertEquals("126.9707", near.getStringExtra("lng"));
    }

    @Test
    public void deepLinksOfEachKindOpenTheirDetailScreens() throws Exception {
        phoneHasAFix();
        // Each row holds a SchemeData of one mod (0 place, 1 subway station, 2 bus stop, 3 airport
        // bus), the screen it must open, and the extra name and value that screen receives;
        // station and stop names are read from the store by id.
        Object[][] links = {{new SchemeData(0, "1001", "", ""), PlaceDetailActivity.class, "pdId", "1001"},
                {new SchemeData(1, "", "133", ""), SubwayDetailActivity_Webview.class, "poiTitle",
                        servers.store.first("stations", "stationID", "133").get("stationName").getAsString()},
                {new SchemeData(2, "", "202", ""), BusDetailActivity.class, "poiTitle",
                        servers.store.first("busStations", "stationID", "202").get("stationName").getAsString()},
                {new SchemeData(3, "", "", "6015"), AirportBusDetailActivity.class, "busID", "6015"}};
        for (Object[] link : links) {
            Bundle extras = new Bundle();
            extras.putSerializable("SCHEME_DATA", (SchemeData) link[0]);
            MainActivity home = launch(new Intent().putExtras(extras));
            // The condition only peeks, so the matching intent stays queued for the extra check
            // that follows.
            waitFor("kind " + ((SchemeData) link[0]).getMod() + " opened", () -> {
                Intent next = shadowOf(home).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(((Class<?>) link[1]).getName());
            });
            assertEquals(link[3], shadowOf(home).getNextStartedActivity().getStringExtra((String) link[2]));
        }
    }

    @Test
    public void theFirstRunShowsTheTutorialAndTheNoticeAfterIt() throws Exception {
        // With the tutorial flag cleared, the launch starts TutorialActivity for a result and sets
        // the flag at once, so the tutorial shows only once.
        PreferenceUtil.saveTutorial(false);
        MainActivity home = launch(null);
        ShadowActivity.IntentForResult tutorial = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TutorialActivity.class.getName(), tutorial.intent.getComponent().getClassName());
        assertTrue("shown once", PreferenceUtil.getTutorial());
        TutorialActivity guide = Robolectric.buildActivity(TutorialActivity.class, tutorial.intent).setup().get();
        guide.findViewById(R.id.btn_close_tutorial).performClick();
        assertTrue(guide.isFinishing());
        assertNull("no notice over the tutorial", ShadowAlertDialog.getLatestAlertDialog());
        // Handing the tutorial's result back to the home screen is what lets the notice appear;
        // before that, no alert dialog exists.
        shadowOf(home).receiveResult(tutorial.intent, shadowOf(guide).getResultCode(), null);
        waitFor("notice after the tutorial", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void offlineOnlyTheSubwayMapStaysOpenAndAMapWithoutDataSaysWhy() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the active network disconnected and broadcasting CONNECTIVITY_ACTION lets the
        // app's receiver clear StaticValue.isNetworkEnable; the looper idle delivers the broadcast
        // before the check.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StaticValue.isNetworkEnable);

        MainActivity home = launch(null);
        // While offline, the weather block is hidden and the subway map tile is the only listed
        // control left enabled.
        assertEquals(View.GONE, home.findViewById(R.id.rel_main_top_weather).getVisibility());
        assertTrue(home.findViewById(R.id.rl_main_1).isEnabled());
        for (int id : new int[]{R.id.rl_main_2, R.id.rl_main_3, R.id.rl_main_4, R.id.rl_main_5, R.id.tv_finder, R.id.lin_tap_2}) {
            assertFalse(home.getResources().getResourceEntryName(id), home.findViewById(id).isEnabled());
        }

        // the map before its data was ever downloaded
        PreferenceUtil.setDBVersion("0");
        SubwayLineActivity map = Robolectric.buildActivity(SubwayLineActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the map is enough to open DialogActivity with the wrong-network
        // message when the map has no data yet.
        map.getMapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        Intent why = shadowOf(map).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), why.getComponent().getClassName());
        assertEquals(map.getString(R.string.st_wrong_network_info), why.getStringExtra("MESSAGE"));
    }
}
