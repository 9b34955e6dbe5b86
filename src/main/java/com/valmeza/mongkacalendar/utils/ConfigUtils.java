/*
 * Date-parsing helper that builds a new SimpleDateFormat on every call, so concurrent calls share
 * no formatter.
 */
package com.valmeza.mongkacalendar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigUtils {

	/**
	 * Parses text with the SimpleDateFormat pattern; returns null when it does not match.
	 */
	public static Date stringToDate(String text, String pattern) {
		try {
			// Locale.US makes month and weekday names parse in English whatever the device
			// language.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
