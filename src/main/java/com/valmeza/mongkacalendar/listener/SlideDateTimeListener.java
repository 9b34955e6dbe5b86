/*
 * CalendarActivity implements this listener and, in either case, sets its result and finishes.
 */
package com.valmeza.mongkacalendar.listener;

import java.util.Date;

/**
 * Receives the outcome of TimeFragment: the picked date and time, or a cancel.
 */
public interface SlideDateTimeListener {

	void onDateTimeSet(Date date);

	void onDateTimeCancel();
}
