/*
 * Immutable pair of a station code and an int count, both set only by the constructor.
 */
package com.lordazo.subway.demo;

public class StationHistoryDemo {
	
	private String scode = null;
	private int count = 0;
	
	public StationHistoryDemo(String code, int cnt)
	{
		scode = code;
		count = cnt;
	}
	
	public String getCode()
	{
		return scode;
	}
	
	public int getCount()
	{
		return count;
	}

}
