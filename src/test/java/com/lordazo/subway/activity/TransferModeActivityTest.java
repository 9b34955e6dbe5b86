package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.dialog.TimerSettingActivity;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.LeastTransferUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;

/** A route as the map's station search hands it on (StationSearchFunction.enquiryLine), and its bookmark. */
public class TransferModeActivityTest extends OlderTestBase {

    private TransferModeActivity openRoute(String from, String to) {
        StaticValue.location = "SE";
        StaticValue.subwaymap = BitmapFactory.decodeResource(app.getResources(), R.drawable.subwaymap);
        SystemConst.result = new LeastTransferUtil(app, "SE").getByStation(app, "SE", from, to);
        TransferModeActivity route = Robolectric.buildActivity(TransferModeActivity.class, new Intent(app, TransferModeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return route;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next weekday/Saturday/holiday departure from Jonggak towards Yongsan in the older timetable table, or now. */
    private String nextDeparture() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String week = day == Calendar.SATURDAY ? "2" : day == Calendar.SUNDAY ? "3" : "1";
        String now = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
        File file = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT min(time) FROM table_stationtime WHERE code = '131' AND iotag = 2 AND weektag = ? AND time > ?",
                     new String[]{week, now})) {
            c.moveToFirst();
            return c.isNull(0) ? now.substring(0, 5) : c.getString(0).substring(0, 5);
        }
    }

    @Test
    public void routeShowsFareTimetableAndHandsItsTimesToTheAlarm() {
        String before = nextDeparture();
        TransferModeActivity route = openRoute("钟阁", "会贤");
        String after = nextDeparture();
        assertEquals("钟阁", text(route, R.id.transfer_fromstation));
        assertEquals("会贤", text(route, R.id.transfer_tostation));
        assertEquals("12", text(route, R.id.transfer_usetime));
        assertEquals("3", text(route, R.id.transfer_stationnum));
        assertEquals("1", text(route, R.id.transfer_trans));
        assertEquals("1,350", text(route, R.id.transfer_price));
        assertEquals(app.getString(R.string.trans_card) + " ￦1,250", text(route, R.id.transfer_price_card));
        String start = text(route, R.id.tv_start);
        assertTrue(start, start.equals(before) || start.equals(after));
        assertEquals(LocalTime.parse(start).plusMinutes(12).toString(), text(route, R.id.tv_end));

        route.findViewById(R.id.transfer_reach_remind).performClick();
        Intent alarm = shadowOf(route).getNextStartedActivity();
        assertEquals(TimerSettingActivity.class.getName(), alarm.getComponent().getClassName());
        // the arrival at the transfer station and at the end
        assertEquals(LocalTime.parse(start).plusMinutes(5) + "," + text(route, R.id.tv_end), alarm.getStringExtra("times_remind"));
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
