/*
 * Maps subway codes to Android resources: the first two characters of a station id pick a numbered
 * drawable id, and a line name picks a color from the app's color resources. The two static
 * methods are independent and keep no state; only getLineColor needs a Context, to reach its
 * Resources.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.content.res.Resources;

import com.lordazo.subway.R;

public class ImageHelper {

	//根据字符串前两位编号（01-24）获取对应的编号icon，无匹配时返回0
	public static int getNumberIcon(String stationId){
		// A station id shorter than two characters makes substring throw, and null throws before
		// the switch is reached.
		int sourceId = 0;
		// The match is on text, so the leading zero matters: "0312" gives "03" and time_3, while
		// "3A12" gives "3A", matches nothing, and returns the initial 0.
		switch (stationId.substring(0, 2)) {
		case "01":
			sourceId = R.drawable.time_1;
			break;
		case "02":
			sourceId = R.drawable.time_2;
			break;
		case "03":
			sourceId = R.drawable.time_3;
			break;
		case "04":
			sourceId = R.drawable.time_4;
			break;
		case "05":
			sourceId = R.drawable.time_5;
			break;
		case "06":
			sourceId = R.drawable.time_6;
			break;
		case "07":
			sourceId = R.drawable.time_7;
			break;
		case "08":
			sourceId = R.drawable.time_8;
			break;
		case "09":
			sourceId = R.drawable.time_9;
			break;
		case "10":
			sourceId = R.drawable.time_10;
			break;
		case "11":
			sourceId = R.drawable.time_11;
			break;
		case "12":
			sourceId = R.drawable.time_12;
			break;
		case "13":
			sourceId = R.drawable.time_13;
			break;
		case "14":
			sourceId = R.drawable.time_14;
			break;
		case "15":
			sourceId = R.drawable.time_15;
			break;
		case "16":
			sourceId = R.drawable.time_16;
			break;
		case "17":
			sourceId = R.drawable.time_17;
			break;
		case "18":
			sourceId = R.drawable.time_18;
			break;
		case "19":
			sourceId = R.drawable.time_19;
			break;
		case "20":
			sourceId = R.drawable.time_20;
			break;
		case "21":
			sourceId = R.drawable.time_21;
			break;
		case "22":
			sourceId = R.drawable.time_22;
			break;
		case "23":
			sourceId = R.drawable.time_23;
			break;
		case "24":
			sourceId = R.drawable.time_24;
			break;
		}
		return sourceId;
	}
	
	//通过线路名称获取线路颜色
	public static int getLineColor(Context context,String lineName){
		// The default branch always assigns a color, so this initial 0 is never returned.
		int color = 0;
		Resources resources = context.getResources();
		// Switching on a null String throws a NullPointerException; matching is exact and
		// case-sensitive, so "1a" falls to the default.
		switch (lineName) {
		case "1":
		case "1A":
		case "1B":
		case "1C":
			// Lettered variants such as "1A" to "1C" share their base line's color.
			color = resources.getColor(R.color.l1);
			break;
		case "2":
		case "2A":
		case "2B":
			color = resources.getColor(R.color.l2);
			break;
		case "3":
			color = resources.getColor(R.color.l3);
			break;
		case "4":
			color = resources.getColor(R.color.l4);
			break;
		case "5":
		case "5A":	
			color = resources.getColor(R.color.l5);
			break;
		case "6":
			color = resources.getColor(R.color.l6);
			break;
		case "7":
			color = resources.getColor(R.color.l7);
			break;
		case "8":
			color = resources.getColor(R.color.l8);
			break;
		case "9":
			color = resources.getColor(R.color.l9);
			break;
		case "K":
		case "KA":
			color = resources.getColor(R.color.j);
			break;
		case "A":
			color = resources.getColor(R.color.a);
			break;
		case "I":
			color = resources.getColor(R.color.i);
			break;
		case "KK":
			color = resources.getColor(R.color.kk);
			break;
		case "I2":
			color = resources.getColor(R.color.i2);
			break;
		case "Y":
			color = resources.getColor(R.color.u);
			break;
		case "B":
			color = resources.getColor(R.color.b);
			break;
		case "G":
			color = resources.getColor(R.color.g);
			break;
		case "S":
			color = resources.getColor(R.color.sb);
			break;
		case "SU":
			color = resources.getColor(R.color.s);
			break;
		case "E":
			// "E" reuses the same color resource as "B".
			color = resources.getColor(R.color.b);
			break;
		default:
			color = resources.getColor(R.color.l5);
			break;
		}
		return color;
	}
}
