/*
 * Narrows the platform TimePicker's minute spinner to six ten-minute choices. It finds the spinner
 * through the system id "minute" and replaces its range and labels.
 */
package com.valmeza.mongkacalendar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * A spinner TimePicker whose minute spinner offers 00, 10, ..., 50. Its minute is the index of
 * the shown option: setCurrentMinute takes an index and OnTimeChangedListener reports one.
 */
public class CustomTimePicker extends TimePicker {

	private static final String[] MINUTES = {"00", "10", "20", "30", "40", "50"};

	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		NumberPicker minute = findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
		// Example: the option "30" has value 3, and 3 × 10 gives the real minute.
		minute.setMinValue(0);
		minute.setMaxValue(MINUTES.length - 1);
		minute.setDisplayedValues(MINUTES);
	}
}
