/*
 * Mutable record of one search: an int type, two station strings and a city. The fields are
 * public, so callers can bypass the setters; type starts at 0 and the others at null.
 */
package com.lordazo.subway.demo;

public class SearchHistoryDemo {
	
	public int type = 0;
	public String station1;
	public String station2;
	public String city;
	
	public void setType(int num)
	{
		type = num;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setStation1(String station)
	{
		station1 = station;
	}
	
	public String getStation1()
	{
		return station1;
	}
	
	public void setStation2(String station)
	{
		station2 = station;
	}
	
	public String getStation2()
	{
		return station2;
	}
	
	public void setCity(String str)
	{
		city = str;
	}
	
	public String getCity()
	{
		return city;
	}

}
