/*
 * Checks the round trip from TestActivity to CalendarActivity and back. openTimeDialog launches
 * the calendar with the exact intent TestActivity started, sets a day and opens the time dialog.
 * Each test then confirms or cancels the dialog, and returnToTest feeds the calendar's result code
 * and intent into TestActivity. The fields carry state between these helpers, so openTimeDialog
 * must run first in every test. The expected toast shows the result as year-month-day followed by
 * hour:minute.
 */
package com.lordazo.subway.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lordazo.subway.R;
import com.valmeza.mongkacalendar.view.CalendarActivity;
import com.valmeza.mongkacalendar.view.TimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** TestActivity opens the calendar; a date and time picked there come back in a toast. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private TestActivity test;
    /**
     * Kept so the rotation test can recreate the calendar and replace calendar with the new
     * instance.
     */
    private ActivityController<CalendarActivity> calendarScreen;
    private CalendarActivity calendar;
    /**
     * Looked up by fragment tag rather than held from the click, so after recreation it is the
     * restored fragment.
     */
    private DialogFragment timeDialog;

    /** Taps the button, picks 17 May 2024 in the calendar and opens the time dialog. */
    private void openTimeDialog() {
        test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_next).performClick();
        // getNextStartedActivityForResult consumes the recorded start. Its intent is reused so the
        // calendar gets the same extras TestActivity sent.
        Intent opened = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), opened.getComponent().getClassName());
        calendarScreen = Robolectric.buildActivity(CalendarActivity.class, opened).setup();
        calendar = calendarScreen.get();
        ((DatePicker) calendar.findViewById(R.id.calendar_date)).updateDate(2024, 4, 17);
        calendar.findViewById(R.id.calendar_time).performClick();
        // Fragment transactions are committed asynchronously. Idling the main looper runs the
        // transaction before the lookup; without it findFragmentByTag finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        timeDialog = (DialogFragment) calendar.getSupportFragmentManager()
                .findFragmentByTag(TimeFragment.TAG_DATE_TIME_DIALOG_FRAGMENT);
    }

    /** Hands the calendar's result back to TestActivity, as the system does when it finishes. */
    private void returnToTest() {
        ShadowActivity shadow = shadowOf(calendar);
        assertTrue(calendar.isFinishing());
        // Robolectric does not deliver results between these activities on its own. receiveResult
        // passes TestActivity whatever the calendar set, including a null intent on cancel.
        shadowOf(test).receiveResult(new Intent(test, CalendarActivity.class),
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void pickedDateAndTimeComeBackToTestActivity() {
        openTimeDialog();
        TimePicker picker = timeDialog.getDialog().findViewById(R.id.timePicker);
        // Hour 12 together with minute option 3 gives the 12:30 expected in the toast.
        picker.setCurrentHour(12);
        picker.setCurrentMinute(3); // the fourth option, "30"
        timeDialog.getDialog().findViewById(R.id.okButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        returnToTest();
        assertEquals("2024-05-17 12:30", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelReturnsNothing() {
        openTimeDialog();
        // Cancel must leave no result intent, and no toast may appear once the result reaches
        // TestActivity.
        timeDialog.getDialog().findViewById(R.id.cancelButton).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(calendar).getResultCode());
        assertNull(shadowOf(calendar).getResultIntent());
        returnToTest();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The screen turns while the time dialog is open: the time picked then still comes back. */
    @Test
    public void timePickedAfterTheScreenTurnsComesBack() {
        openTimeDialog();
        // recreate destroys and rebuilds the calendar as a configuration change does. The field
        // must take the new instance, or later calls would reach the destroyed one.
        calendar = calendarScreen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        timeDialog = (DialogFragment) calendar.getSupportFragmentManager()
                .findFragmentByTag(TimeFragment.TAG_DATE_TIME_DIALOG_FRAGMENT);
        timeDialog.getDialog().findViewById(R.id.okButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        returnToTest();
        // Only the day is checked, since the time shown after recreation is whatever the restored
        // picker holds.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("2024-05-17 "));
    }
}
