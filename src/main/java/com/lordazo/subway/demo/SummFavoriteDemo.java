/*
 * Immutable favorite entry with a product id, an int category id, a thumbnail URL and a station
 * name in four variants. getName returns the variant for the language index in
 * SystemConst.language.
 */
package com.lordazo.subway.demo;

import com.lordazo.subway.constant.SystemConst;

public class SummFavoriteDemo {

	String product_id;
	int cate_id;
	String station_name_s;
	String station_name_t;
	String station_name_j;
	String station_name_e;
	String thumbUrl;

	/**
	 * The thumbnail URL is the fifth argument, between the _t and _j names.
	 */
	public SummFavoriteDemo(String pid, int cid, String name_s, String name_t,
			String url, String name_j, String name_e) {
		product_id = pid;
		cate_id = cid;
		station_name_s = name_s;
		station_name_t = name_t;
		station_name_j = name_j;
		station_name_e = name_e;
		thumbUrl = url;
	}

	public String getName()
	{
		// Indexes 0 to 3 pick the _s, _t, _j and _e names in turn. Any other index returns null,
		// not the empty string that the other language pickers here return.
		String rst = null;
		if (SystemConst.language == 0) {
			rst = getStationName_s();
		} else if (SystemConst.language == 1) {
			rst = getStationName_t();
		} else if (SystemConst.language == 2) {
			rst = getStationName_j();
		}
		else if (SystemConst.language == 3) {
			rst = getStationName_e();
		}
		return rst;
	}
	
	public String getProductId() {
		return product_id;
	}

	public int getCateId() {
		return cate_id;
	}

	public String getStationName_s() {
		return station_name_s;
	}

	public String getStationName_t() {
		return station_name_t;
	}

	public String getStationName_j() {
		return station_name_j;
	}

	public String getStationName_e() {
		return station_name_e;
	}
	
	public String getThumbUrl() {
		return thumbUrl;
	}
}
