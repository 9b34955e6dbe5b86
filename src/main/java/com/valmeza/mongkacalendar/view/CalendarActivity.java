/*
 * Picks a date and a time in two steps. The layout's DatePicker holds the date, and a click on the
 * time button passes its fields to a new TimeFragment dialog. The dialog answers through a static
 * listener on TimeFragment, so the listener is set again before each dialog and on recreation.
 * That way the answer reaches the current instance.
 */
package com.valmeza.mongkacalendar.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;

import com.valmeza.mongkacalendar.R;
import com.valmeza.mongkacalendar.listener.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date, then a time in TimeFragment, and returns both to the caller as the String extra
 * "result_calendar_param" with RESULT_OK. A cancelled time dialog returns RESULT_CANCELED.
 */
public class CalendarActivity extends FragmentActivity {

	public static final String RESULT_PARAM = "result_calendar_param";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_activity);
		// A non-null state means the activity was recreated, possibly with the dialog restored.
		// Without this call, the dialog would report to the destroyed instance.
		if (savedInstanceState != null) {
			registerTimeListener();
		}
		final DatePicker datePicker = findViewById(R.id.calendar_date);
		findViewById(R.id.calendar_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTime(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			}
		});
	}

	/*
	 * Points TimeFragment's listener at this activity instance, also when it is recreated with
	 * the time dialog restored.
	 */
	private void registerTimeListener() {
		TimeFragment.setListener(new SlideDateTimeListener() {
			@Override
			public void onDateTimeSet(Date date) {
				// HH gives hours 0-23, so half past two in the afternoon ends in "14:30".
				String picked = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
				setResult(RESULT_OK, new Intent().putExtra(RESULT_PARAM, picked));
				finish();
			}

			@Override
			public void onDateTimeCancel() {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/*
	 * Opens TimeFragment for the date (month 0-based), starting at the current time.
	 */
	private void showTime(int year, int month, int day) {
		registerTimeListener();
		Calendar now = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		// Only the hour and minute come from the clock. The date comes from the picker, with the
		// month still 0-based as Calendar uses it.
		args.putInt("hour", now.get(Calendar.HOUR_OF_DAY));
		args.putInt("minute", now.get(Calendar.MINUTE));
		args.putBoolean("isClientSpecified24HourTime", true);
		args.putBoolean("is24HourTime", true);
		TimeFragment fragment = new TimeFragment();
		fragment.setArguments(args);
		fragment.show(getSupportFragmentManager(), TimeFragment.TAG_DATE_TIME_DIALOG_FRAGMENT);
	}
}
