package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.dialog.TimerSettingActivity;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.util.data.LeastTransferUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.db.SubwayDatabase;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.custom.BitmapFactoryExtend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A route as the map's station search hands it on (StationSearchFunction.enquiryLine), and its bookmark. */
public class TransferModeActivityTest extends OlderTestBase {

    private TransferModeActivity openRoute(String from, String to) {
        StaticValue.location = "SE";
        // the map as the newer map screen decodes it and leaves it for this screen
        StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(app, app.getResources(), R.drawable.subwaymap, SubwaymapImageView.MODE.MAJOR.ordinal(), null);
        SystemConst.result = new LeastTransferUtil(app, "SE").getByStation(app, "SE", from, to);
        TransferModeActivity route = Robolectric.buildActivity(TransferModeActivity.class, new Intent(app, TransferModeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return route;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The start the route shows at the moment: the next departure from Jonggak towards Yongsan, or,
     * with none left that day, the clock's minutes and seconds (CommonUtil.getTime).
     */
    private String startAt(long moment) {
        List<String> next = SubwayDatabase.departuresAfter(app, "131", 2, moment);
        return next.isEmpty() ? new SimpleDateFormat("mm:ss").format(new java.util.Date(moment)) : next.get(0).substring(0, 5);
    }

    /** A clock "HH:mm" moved on by minutes as the route screen does it: hours past 23 wrap. */
    private static String plus(String clock, int minutes) {
        int m = (Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3, 5)) + minutes) % (24 * 60);
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    /** A finger on the screen: the event goes to the window at that place (window coordinates). */
    private static void touch(android.app.Activity a, long down, long at, int action, float x, float y) {
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the middle of the view's place on the screen. */
    private static void tap(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        touch(a, now, now, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        touch(a, now, now + 50, MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    @Test
    public void routeShowsFareTimetableAndHandsItsTimesToTheAlarm() {
        long before = System.currentTimeMillis();
        TransferModeActivity route = openRoute("钟阁", "会贤");
        long after = System.currentTimeMillis();
        // the screen read the clock at some second between the two
        List<String> starts = new ArrayList<>();
        for (long t = before; t < after + 1000; t += 1000) {
            starts.add(startAt(Math.min(t, after)));
        }
        assertEquals("钟阁", text(route, R.id.transfer_fromstation));
        assertEquals("会贤", text(route, R.id.transfer_tostation));
        assertEquals("12", text(route, R.id.transfer_usetime));
        assertEquals("3", text(route, R.id.transfer_stationnum));
        assertEquals("1", text(route, R.id.transfer_trans));
        assertEquals("1,350", text(route, R.id.transfer_price));
        assertEquals(app.getString(R.string.trans_card) + " ￦1,250", text(route, R.id.transfer_price_card));
        String start = text(route, R.id.tv_start);
        assertTrue(start + " not in " + starts, starts.contains(start));
        assertEquals(plus(start, 12), text(route, R.id.tv_end));

        tap(route, R.id.transfer_reach_remind);
        Intent alarm = shadowOf(route).getNextStartedActivity();
        assertEquals(TimerSettingActivity.class.getName(), alarm.getComponent().getClassName());
        // the arrival at the transfer station and at the end
        assertEquals(plus(start, 5) + "," + text(route, R.id.tv_end), alarm.getStringExtra("times_remind"));
    }

    /** Where the station's pin stands on the screen's map: its place through the matrix the map is drawn with. */
    private static float[] pinAt(String station, ImageView map) {
        StationDTO place = StationSQLOperator.get(map.getContext()).getByStationID(station);
        float[] at = {place.getPosX(), place.getPosY()};
        map.getImageMatrix().mapPoints(at);
        return at;
    }

    /**
     * The whole pin in sight, and its own pixel a few pixels in from its bottom-left corner and the
     * drawn map's pixel where that corner falls when the pin's bottom centre stands on the station.
     */
    private static void assertPinOn(String station, int pin, ImageView map) {
        Bitmap shot = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(shot));
        Bitmap icon = BitmapFactory.decodeResource(map.getResources(), pin);
        float[] at = pinAt(station, map);
        int x = (int) at[0] - icon.getWidth() / 2 + 3;
        int y = (int) at[1] - 3;
        assertTrue("pin on " + station + " in sight", x >= 3 && at[1] >= icon.getHeight() && x - 3 + icon.getWidth() <= shot.getWidth() && at[1] <= shot.getHeight());
        assertEquals("pin on " + station, icon.getPixel(3, icon.getHeight() - 3), shot.getPixel(x, y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void routeMarksItsStartAndEndOnTheMap() {
        TransferModeActivity route = openRoute("钟阁", "会贤");
        ImageView map = route.findViewById(R.id.transfer_mapimage);
        assertPinOn("131", R.drawable.from_choice, map);
        assertPinOn("425", R.drawable.to_choice, map);
    }

    /** The end of Jonggak → Myeong-dong lies right of the screen; a finger drags the map to it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapIsDraggedToTheRoutesEnd() {
        TransferModeActivity route = openRoute("钟阁", "明洞");
        ImageView map = route.findViewById(R.id.transfer_mapimage);
        assertTrue(pinAt("424", map)[0] > map.getWidth());
        int[] at = new int[2];
        map.getLocationInWindow(at);
        float y = at[1] + map.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(route, now, now, MotionEvent.ACTION_DOWN, at[0] + map.getWidth() - 10, y);
        for (int i = 1; i <= 10; i++) {
            touch(route, now, now + 20 * i, MotionEvent.ACTION_MOVE, at[0] + map.getWidth() - 10 - (map.getWidth() - 20) * i / 10f, y);
        }
        touch(route, now, now + 250, MotionEvent.ACTION_UP, at[0] + 10, y);
        assertPinOn("424", R.drawable.to_choice, map);
    }

    /** The end station's banner below the map: its image, a tap to its place, closed until detail mode is left. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void endStationsBannerOpensItsPlace() throws Exception {
        TransferModeActivity route = openRoute("钟阁", "会贤");
        View banner = route.findViewById(R.id.banner_view);
        ImageView image = route.findViewById(R.id.iv_banner);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertShows("stationbanner", image);

        tap(route, R.id.iv_banner);
        Intent place = shadowOf(route).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("1001", place.getStringExtra("pdId"));

        tap(route, R.id.btn_close_banner);
        assertEquals(View.GONE, banner.getVisibility());
        route.findViewById(R.id.transfer_getdetail).performClick();
        route.findViewById(R.id.transfer_getdetail).performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** No route between the stations (LeastTransferUtil's empty result): the other tab finds none either. */
    @Test
    public void minimumTransferTabWithNoRouteFound() {
        SystemConst.result = new ArrayList<>();
        TransferModeActivity route = Robolectric.buildActivity(TransferModeActivity.class, new Intent(app, TransferModeActivity.class)).setup().get();
        route.findViewById(R.id.btn_transfer_tab_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(15, shadowOf(route).getResultCode());
    }

    /** A route's big station circle for Incheon line 1 is Incheon's own dot, as its small one is, not line 1's. */
    @Test
    public void incheonLine1BigCircleIsItsOwnDot() {
        assertEquals(R.drawable.staion_big_dot_incheon1_line, LineDetailUtil.getLineCircle(app, "I", true));
    }

    @Test
    public void bookmarkedRouteIsListedAndOpensAgain() {
        TransferModeActivity route = openRoute("钟阁", "会贤");
        ((CheckBox) route.findViewById(R.id.cb_add_fav)).setChecked(true);

        // the favourites of the map's title bar
        BookMarkDetailActivity bookmarks = Robolectric.buildActivity(BookMarkDetailActivity.class, new Intent(app, BookMarkDetailActivity.class)).setup().get();
        ListView list = bookmarks.findViewById(R.id.lv_bookmark_list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        assertEquals("钟阁", ((TextView) list.getChildAt(0).findViewById(R.id.txt_bookmark_sname)).getText().toString());
        assertEquals("会贤", ((TextView) list.getChildAt(0).findViewById(R.id.txt_bookmark_ename)).getText().toString());

        SystemConst.result = null;
        shadowOf(list).performItemClick(0);
        assertEquals(16, shadowOf(bookmarks).getResultCode());
        assertEquals(12, (int) SystemConst.result.get(0).getTime());
    }
}
