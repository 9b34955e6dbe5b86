/*
 * A contract for resolving start and end station names and launching a route search.
 */
package com.lordazo.subway.interfaces;

public interface StationSearch {
	public void setStartKeyword(String str);
	public void setEndKeyWord(String str);
	
	public void setStartStation();
	public void setEndStation();
	
	public void enquiryLine(String city);
}
