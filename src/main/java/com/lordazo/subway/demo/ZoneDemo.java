/*
 * Wraps a single result list. No code here assigns it, so it may be null.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

/** The zone passes the member bought (the partner shop's purchase list, read by Gson). */
public class ZoneDemo {
	private ArrayList<ZonePurchaseDemo> result;

	public ArrayList<ZonePurchaseDemo> getResult() {
		return result;
	}
}
