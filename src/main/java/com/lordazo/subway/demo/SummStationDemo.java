/*
 * Immutable summary of a station code and its tour, food, shopping, coupon and lodge counts, all
 * set by the constructor. The counts are stored as strings, so callers must parse them before
 * doing arithmetic.
 */
package com.lordazo.subway.demo;

public class SummStationDemo {

	private String stationCode;
	private String tour_cnt;
	private String food_cnt;
	private String shopping_cnt;
	private String coupon_cnt;
	private String lodge_cnt;

	public SummStationDemo(String code, String tour, String food, String shopp,
			String coupon, String lodge) {
		stationCode = code;
		tour_cnt = tour;
		food_cnt = food;
		shopping_cnt = shopp;
		coupon_cnt = coupon;
		lodge_cnt = lodge;
	}

	public String getStationCode() {
		return stationCode;
	}
	
    public String getTourCnt() {
		return tour_cnt;
	}

	public String getFoodCnt() {
		return food_cnt;
	}

	public String getShoppingCnt() {
		return shopping_cnt;
	}

	public String getCouponCnt() {
		return coupon_cnt;
	}

	public String getLodgeCnt() {
		return lodge_cnt;
	}

}
