/*
 * Public row holder for a station name, its lines, a distance and a position.
 */
package com.lordazo.subway.demo;

public class RowItem {
	
	public String name = null;
	public String[] exchangeLine = null;
	public String distance = null;
	public int posX = 0;
	public int posY = 0;
	
	public RowItem(String sName, String exLine, String dis, int px, int py)
	{
		name = sName;
		// A comma at index 0 fails this test, so ",2" stays one entry, while "1,2" splits into "1"
		// and "2". A null exLine throws.
		if(exLine.indexOf(",") > 0)
		{
			exchangeLine = exLine.split(",");
		}
		else
		{
			exchangeLine = new String[1];
			exchangeLine[0] = exLine;
		}
		
		distance = dis;
		
		posX = px;
		posY = py;
	}

}
