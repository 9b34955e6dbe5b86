package com.lordazo.subway.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.IntroActivity;
import com.lordazo.subway.activity.OlderTestBase;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.data.LeastTransferUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Arrival alarms for the stations of a route, as TransferModeActivity's alarm button opens them,
 * and the list it opens once alarms are stored.
 */
public class TimerSettingActivityTest extends OlderTestBase {
    private LocalTime now;

    @Before
    public void routeAndClock() throws Exception {
        SystemConst.selectedResult = new LeastTransferUtil(app, "SE").getByStation(app, "SE", "钟阁", "会贤").get(0);
        // the receiver looks alarms up by the minute it runs in: keep the test inside one minute;
        // the screen compares times of day only, so keep out of 23:59 (no later minute left for a
        // second alarm) and the day's first three (an alarm a few minutes ago would read as tonight's)
        while (LocalTime.now().getSecond() > 50 || LocalTime.now().isAfter(LocalTime.of(23, 58, 59))
                || LocalTime.now().isBefore(LocalTime.of(0, 3))) {
            Thread.sleep(500);
        }
        now = LocalTime.now().withSecond(0).withNano(0);
    }

    /** The setting screen with the arrival times (transfer station, end) that the route screen hands on. */
    private TimerSettingActivity open(LocalTime transfer, LocalTime end) {
        Intent intent = new Intent(app, TimerSettingActivity.class).putExtra("times_remind", transfer + "," + end);
        return Robolectric.buildActivity(TimerSettingActivity.class, intent).setup().get();
    }

    @Test
    public void alarmForARouteStationGoesOffAndOpensItsScreen() throws Exception {
        // the end's alarm 7 minutes after the transfer's, less late in the evening: one past
        // midnight would be tomorrow's
        long gap = Math.min(7, Duration.between(now, LocalTime.MAX).toMinutes());
        TimerSettingActivity setting = open(now.plusMinutes(2), now.plusMinutes(2 + gap));
        setting.findViewById(R.id.timersetting_ok).performClick();
        assertEquals(11, shadowOf(setting).getResultCode());
        DontDeleteDBHelper.get(app);
        List<SubwayAlarmDTO> alarms = DontDeleteDBHelper.getAlarm_list();
        assertEquals(2, alarms.size());
        assertEquals(now.toString(), alarms.get(0).getAlarm_time());
        assertEquals(now.plusMinutes(gap).toString(), alarms.get(1).getAlarm_time());

        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarmManager.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm first = alarmManager.getNextScheduledAlarm();
        first.operation.send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TimeAlarmActivity.class.getName(), opened.getComponent().getClassName());
        TimeAlarmActivity notice = Robolectric.buildActivity(TimeAlarmActivity.class, opened).setup().get();
        String shown = ((TextView) notice.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(shown, shown.startsWith("[首尔站] ") && shown.contains("2"));
        // the alarm rang once; the end station's stays
        assertEquals(1, DontDeleteDBHelper.getAlarm_list().size());

        notice.findViewById(R.id.btn_yes).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(IntroActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a late-evening trip an alarm just after midnight is tomorrow's, not a past one. */
    @Test
    public void anAlarmAfterMidnightOnALateTripIsSetForTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is 23:55 now
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(
                Duration.ofMinutes(23 * 60 + 55).toMillis() - System.currentTimeMillis(), Duration.ofDays(1).toMillis()), "late"));
        try {
            TimerSettingActivity setting = open(LocalTime.of(0, 5), LocalTime.of(0, 15));
            setting.findViewById(R.id.timersetting_ok).performClick();
            assertEquals(11, shadowOf(setting).getResultCode());
            ShadowAlarmManager.ScheduledAlarm first = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            assertEquals(Duration.ofMinutes(8).toMillis(), first.triggerAtTime - System.currentTimeMillis(), 60000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void leadStaysWithinOneToFiveMinutesAndAPastAlarmIsRefused() {
        TimerSettingActivity setting = open(now.plusMinutes(2), now.plusMinutes(9));
        TextView lead = setting.findViewById(R.id.timersetting_timenum);
        for (int i = 0; i < 5; i++) {
            setting.findViewById(R.id.iv_timersetting_plus).performClick();
        }
        assertEquals("5", lead.getText().toString());
        for (int i = 0; i < 5; i++) {
            setting.findViewById(R.id.iv_timersetting_minus).performClick();
        }
        assertEquals("1", lead.getText().toString());

        // arriving at the transfer station a minute ago: nothing is scheduled, the screen stays
        setting = open(now.minusMinutes(1), now.plusMinutes(9));
        setting.findViewById(R.id.timersetting_ok).performClick();
        assertEquals(app.getString(R.string.set_time_over), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(setting.isFinishing());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aRefusedPastAlarmKeepsTheStoredOnes() {
        open(now.plusMinutes(2), now.plusMinutes(9)).findViewById(R.id.timersetting_ok).performClick();
        DontDeleteDBHelper.get(app);
        assertEquals(2, DontDeleteDBHelper.getAlarm_list().size());

        // a new setting whose transfer station was reached a minute ago is refused: the stored alarms stay
        TimerSettingActivity setting = open(now.minusMinutes(1), now.plusMinutes(9));
        setting.findViewById(R.id.timersetting_ok).performClick();
        assertFalse(setting.isFinishing());
        assertEquals(2, DontDeleteDBHelper.getAlarm_list().size());
    }

    @Test
    public void withTheTransferUncheckedTheEndKeepsItsOwnTime() {
        long gap = Math.min(7, Duration.between(now, LocalTime.MAX).toMinutes());
        TimerSettingActivity setting = open(now.plusMinutes(2), now.plusMinutes(2 + gap));
        ((LinearLayout) setting.findViewById(R.id.timersetting_stationsdiv)).getChildAt(0)
                .findViewById(R.id.cb_alramsetting_item).performClick();
        setting.findViewById(R.id.timersetting_ok).performClick();
        assertEquals(11, shadowOf(setting).getResultCode());
        DontDeleteDBHelper.get(app);
        List<SubwayAlarmDTO> alarms = DontDeleteDBHelper.getAlarm_list();
        assertEquals(1, alarms.size());
        assertEquals("会贤", alarms.get(0).getSimpleChinese());
        assertEquals(now.plusMinutes(gap).toString(), alarms.get(0).getAlarm_time());
    }

    private static String row(ListView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void storedAlarmsAreListedAndOneIsDeleted() {
        open(now.plusMinutes(2), now.plusMinutes(9)).findViewById(R.id.timersetting_ok).performClick();
        // the route screen's alarm button, with alarms stored, opens the list
        TimerListDialog list = Robolectric.buildActivity(TimerListDialog.class, new Intent(app, TimerListDialog.class)).setup().get();
        ListView rows = list.findViewById(R.id.timerlist);
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getCount());
        assertEquals("首尔站", row(rows, 0, R.id.timerlistitem_stationname));
        assertEquals("(2" + app.getString(R.string.after_minute) + ")", row(rows, 0, R.id.timerlistitem_type));
        assertEquals("会贤", row(rows, 1, R.id.timerlistitem_stationname));

        rows.getChildAt(0).findViewById(R.id.timerlistitem_close).performClick();
        shadowOf(rows).populateItems();
        assertEquals(1, rows.getCount());
        assertEquals("会贤", row(rows, 0, R.id.timerlistitem_stationname));
        List<SubwayAlarmDTO> left = DontDeleteDBHelper.getAlarm_list();
        assertEquals(1, left.size());
        assertEquals("会贤", left.get(0).getSimpleChinese());
        assertFalse(list.isFinishing());
    }
}
