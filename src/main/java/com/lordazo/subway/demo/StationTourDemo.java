/*
 * Holds a product id, a category id, a latitude and a longitude as unparsed strings, plus
 * descriptions in four language variants, all set only by the constructor.
 */
package com.lordazo.subway.demo;

public class StationTourDemo {

	String product_id;
	String desc_simp;
	String desc_trad;
	String desc_jap;
	String desc_eng;
	String cate_id;
	String latitude;
	String longitude;

	/**
	 * The argument order differs from the field order: the _jap and _eng descriptions come last,
	 * after the category id and the coordinates.
	 */
	public StationTourDemo(String pid, String desc_s, String desc_t, String cid,
			String lat, String lng, String desc_j, String desc_e) {
		product_id = pid;
		desc_simp = desc_s;
		desc_trad = desc_t;
		desc_jap = desc_j;
		desc_eng = desc_e;
		cate_id = cid;
		latitude = lat;
		longitude = lng;
	}

	public String getProductId() {
		return product_id;
	}

	public String getDesc_simp() {
		return desc_simp;
	}

	public String getDesc_trad() {
		return desc_trad;
	}

	public String getCateId() {
		return cate_id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
