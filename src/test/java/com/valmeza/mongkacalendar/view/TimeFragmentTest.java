/*
 * Opens TimeFragment as a dialog inside a set-up CalendarActivity, with a fixed date of 5 January
 * 2024 and a chosen hour and minute in 24-hour mode, and records what the static
 * SlideDateTimeListener receives as "yyyy-MM-dd HH:mm" text or "cancel". Each test reads the title
 * or the minute spinner, clicks OK and checks the answer. Minutes are offered as six labels: a
 * start minute of 23 rounds up to 30, 0 stays 00 even when the hour changes, and 55 is held at 50.
 */
package com.valmeza.mongkacalendar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valmeza.mongkacalendar.R;
import com.valmeza.mongkacalendar.listener.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time dialog's start values, its minute options and its answers. */
@RunWith(RobolectricTestRunner.class)
public class TimeFragmentTest {

    /**
     * Filled by the listener in call order; each test reads index 0, the answer to its single OK
     * click.
     */
    private final List<String> answers = new ArrayList<>();
    private TimeFragment fragment;

    private void show(int hour, int minute) {
        // setListener is static on TimeFragment, so it is set before each show and replaces the
        // previous test's listener.
        TimeFragment.setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                answers.add(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
            }

            @Override
            public void onDateTimeCancel() {
                answers.add("cancel");
            }
        });
        Bundle args = new Bundle();
        args.putInt("year", 2024);
        // The month is 0-based as in Calendar: 0 is January, which the title shows as 1 and the
        // answer as 01.
        args.putInt("month", 0);
        args.putInt("day", 5);
        args.putInt("hour", hour);
        args.putInt("minute", minute);
        args.putBoolean("isClientSpecified24HourTime", true);
        args.putBoolean("is24HourTime", true);
        fragment = new TimeFragment();
        fragment.setArguments(args);
        CalendarActivity host = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // setup() takes the host activity to resumed, so its fragment manager can commit the
        // dialog.
        fragment.show(host.getSupportFragmentManager(), TimeFragment.TAG_DATE_TIME_DIALOG_FRAGMENT);
        // show() only commits a fragment transaction; idling the main looper runs it, so the
        // dialog and its views exist before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The minute spinner inside CustomTimePicker, as the user sees it. */
    private String shownMinute() {
        // The spinner has the framework id "minute", found by name in the system resources because
        // the app's R has no id for it.
        NumberPicker minute = fragment.getDialog().findViewById(
                Resources.getSystem().getIdentifier("minute", "id", "android"));
        // getValue is an index into the six displayed labels, not a minute, so the label at that
        // index is what the user sees (index 3 would be "30" if labels run 00 to 50).
        assertEquals(6, minute.getDisplayedValues().length);
        return minute.getDisplayedValues()[minute.getValue()];
    }

    private void ok() {
        // Clicking OK is the only path by which these tests make the listener answer; none of them
        // cancels.
        fragment.getDialog().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void startMinuteRoundsUpToATenAndTheTitleShowsTheMonthFromOne() {
        show(9, 23);
        assertEquals("2024.1.5", ((TextView) fragment.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30", shownMinute());
        ok();
        assertEquals("2024-01-05 09:30", answers.get(0));
    }

    @Test
    public void onTheHourTheMinuteStaysAtZeroWhenTheHourChanges() {
        show(9, 0);
        assertEquals("00", shownMinute());
        ((TimePicker) fragment.getDialog().findViewById(R.id.timePicker)).setCurrentHour(10);
        ok();
        assertEquals("2024-01-05 10:00", answers.get(0));
    }

    @Test
    public void pastFiftyTheMinuteShownAndAnsweredIsFifty() {
        // 55 would round up past the last label, so it is held at 50 and the answer stays in hour
        // 9 instead of moving to 10:00.
        show(9, 55);
        assertEquals("50", shownMinute());
        ok();
        assertEquals("2024-01-05 09:50", answers.get(0));
    }
}
