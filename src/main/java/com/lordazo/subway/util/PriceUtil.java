/*
 * Computes fares from a distance band, fixed fares for particular pairs of station codes, and
 * airport-line fares looked up from per-origin tables. getPrice and getExtraPrice map a distance
 * to a band value, and getSpecificPrice returns a fixed amount for listed start/end pairs.
 * getExtraAirLinePrice adds a constant 300 to a value from one of ten static tables keyed by codes
 * 426 to 435, which initMap fills once inside get(). Each of the four fare methods returns 0 when
 * no band, pair or table entry matches.
 */
package com.lordazo.subway.util;

import java.util.HashMap;

public class PriceUtil {

	/**
	 * volatile, so the double-checked read in get() sees a fully built instance.
	 */
	private static volatile PriceUtil instance = null;

	/**
	 * Each map_NNN table holds, for trips starting at code NNN, a base fare to every other code
	 * from 426 to 435. The tables are static, so all callers share them, and only initMap fills
	 * them.
	 */
	private static HashMap<String, Integer> map_426 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_427 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_428 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_429 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_430 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_431 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_432 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_433 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_434 = new HashMap<String, Integer>();
	private static HashMap<String, Integer> map_435 = new HashMap<String, Integer>();

	private PriceUtil() {
	}

	public static PriceUtil get() {

		if (instance == null) {
			synchronized (PriceUtil.class) {
				if (instance == null) {
					// initMap fills the static tables once, before the instance is published.
					initMap();
					instance = new PriceUtil();
				}
			}
		}

		return instance;

	}

	// 832.7일때 . 을 기준으로 앞부분을 추출
	public String returnDecimalPart(float n) {

		// Despite the name, returns the integer part as text: 832.7f gives "832.7" and then "832".
		// From 1.0E7 upward, Float.toString uses exponent form, so 12345678f yields "1.2345678E7"
		// and the result "1". NaN and infinities have no dot, which makes substring throw.
		Float flt = new Float(n);
		String str = flt.toString();

		int dPoint = str.indexOf(".");
		return str.substring(0, dPoint);
	}

	/**
	 * Bands are (low, high]: 10 wide up to 10, 5 wide up to 40 and 11 wide up to 183, each step
	 * adding 100, with anything above 183 at 3350. Zero, negative and NaN distances fail every
	 * test and return 0. For example, 12 gives 1450 and 45 gives 2050.
	 */
	public float getPrice(float distance) {

		float basic_fare = 0;

		if (distance > 0 && distance <= 10) {
			basic_fare = 1350;
		} else if (distance > 10 && distance <= 15) {
			basic_fare = 1450;
		} else if (distance > 15 && distance <= 20) {
			basic_fare = 1550;
		} else if (distance > 20 && distance <= 25) {
			basic_fare = 1650;
		} else if (distance > 25 && distance <= 30) {
			basic_fare = 1750;
		} else if (distance > 30 && distance <= 35) {
			basic_fare = 1850;
		} else if (distance > 35 && distance <= 40) {
			basic_fare = 1950;
		} else if (distance > 40 && distance <= 51) {
			basic_fare = 2050;
		} else if (distance > 51 && distance <= 62) {
			basic_fare = 2150;
		} else if (distance > 62 && distance <= 73) {
			basic_fare = 2250;
		} else if (distance > 73 && distance <= 84) {
			basic_fare = 2350;
		} else if (distance > 84 && distance <= 95) {
			basic_fare = 2450;
		} else if (distance > 95 && distance <= 106) {
			basic_fare = 2550;
		} else if (distance > 106 && distance <= 117) {
			basic_fare = 2650;
		} else if (distance > 117 && distance <= 128) {
			basic_fare = 2750;
		} else if (distance > 128 && distance <= 139) {
			basic_fare = 2850;
		} else if (distance > 139 && distance <= 150) {
			basic_fare = 2950;
		} else if (distance > 150 && distance <= 161) {
			basic_fare = 3050;
		} else if (distance > 161 && distance <= 172) {
			basic_fare = 3150;
		} else if (distance > 172 && distance <= 183) {
			basic_fare = 3250;
		} else if (distance > 183) {
			basic_fare = 3350;
		}

		return basic_fare;

	}

	/**
	 * Also uses (low, high] bands, but they are 10 wide beyond 40 and capped at 2000 above 170; at
	 * or below 10 the result is 0. Up to 40, getPrice equals 1350 plus this value; for example, 23
	 * gives 300 here and 1650 there.
	 */
	public float getExtraPrice(float distance) {

		float extraPrice = 0;

		if (distance > 10 && distance <= 15) {
			extraPrice = 100;
		} else if (distance > 15 && distance <= 20) {
			extraPrice = 200;
		} else if (distance > 20 && distance <= 25) {
			extraPrice = 300;
		} else if (distance > 25 && distance <= 30) {
			extraPrice = 400;
		} else if (distance > 30 && distance <= 35) {
			extraPrice = 500;
		} else if (distance > 35 && distance <= 40) {
			extraPrice = 600;
		} else if (distance > 40 && distance <= 50) {
			extraPrice = 700;
		} else if (distance > 50 && distance <= 60) {
			extraPrice = 800;
		} else if (distance > 60 && distance <= 70) {
			extraPrice = 900;
		} else if (distance > 70 && distance <= 80) {
			extraPrice = 1000;
		} else if (distance > 80 && distance <= 90) {
			extraPrice = 1100;
		} else if (distance > 90 && distance <= 100) {
			extraPrice = 1200;
		} else if (distance > 100 && distance <= 110) {
			extraPrice = 1300;
		} else if (distance > 110 && distance <= 120) {
			extraPrice = 1400;
		} else if (distance > 120 && distance <= 130) {
			extraPrice = 1500;
		} else if (distance > 130 && distance <= 140) {
			extraPrice = 1600;
		} else if (distance > 140 && distance <= 150) {
			extraPrice = 1700;
		} else if (distance > 150 && distance <= 160) {
			extraPrice = 1800;
		} else if (distance > 160 && distance <= 170) {
			extraPrice = 1900;
		} else if (distance > 170) {
			extraPrice = 2000;
		}

		return extraPrice;
	}

	/**
	 * Matches the codes in the given order only, so swapping start and end finds no entry and
	 * returns 0. A null startCode throws NullPointerException, and so does a null endcode once
	 * startCode equals 435, 430 or 246.
	 */
	public float getSpecificPrice(String startCode, String endcode) {

		float specificPrice = 0;

		if (startCode.equals("435") && endcode.equals("26")) {
			specificPrice = 4250;
		} else if (startCode.equals("435") && endcode.equals("127")) {
			specificPrice = 4350;
		} else if (startCode.equals("435") && endcode.equals("179")) {
			specificPrice = 4350;
		} else if (startCode.equals("435") && endcode.equals("267")) {
			specificPrice = 4250;
		} else if (startCode.equals("435") && endcode.equals("170")) {
			specificPrice = 4250;
		} else if (startCode.equals("435") && endcode.equals("315")) {
			specificPrice = 4250;
		} else if (startCode.equals("430") && endcode.equals("26")) {
			specificPrice = 1650;
		} else if (startCode.equals("430") && endcode.equals("211")) {
			specificPrice = 1650;
		} else if (startCode.equals("430") && endcode.equals("170")) {
			specificPrice = 1650;
		} else if (startCode.equals("430") && endcode.equals("315")) {
			specificPrice = 1650;
		} else if (startCode.equals("246") && endcode.equals("127")) {
			specificPrice = 1650;
		} else if (startCode.equals("430") && endcode.equals("179")) {
			specificPrice = 1650;
		} else if (startCode.equals("430") && endcode.equals("438")) {
			specificPrice = 1750;
		} else if (startCode.equals("435") && endcode.equals("149")) {
			specificPrice = 4150;
		}

		return specificPrice;
	}

	public int getExtraAirLinePrice(String startCode, String endCode) {

		// Added to the table value; for example, 426 to 430 returns 1250 + 300 = 1550.
		int AIR_FEE = 300;

		// A null startCode throws inside the try and ends in 0. A null endCode, or an endCode
		// equal to startCode, is absent from the table and also gives 0.
		try {
			if (startCode.equals("426") && map_426.containsKey(endCode)) {

				// containsKey was checked first, so get does not return null here and the unboxing
				// does not throw.
				int basePrice = map_426.get(endCode);

				return AIR_FEE + basePrice;

			} else if (startCode.equals("427") && map_427.containsKey(endCode)) {
				int basePrice = map_427.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("428") && map_428.containsKey(endCode)) {
				int basePrice = map_428.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("429") && map_429.containsKey(endCode)) {
				int basePrice = map_429.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("430") && map_430.containsKey(endCode)) {
				int basePrice = map_430.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("431") && map_431.containsKey(endCode)) {
				int basePrice = map_431.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("432") && map_432.containsKey(endCode)) {
				int basePrice = map_432.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("433") && map_433.containsKey(endCode)) {
				int basePrice = map_433.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("434") && map_434.containsKey(endCode)) {
				int basePrice = map_434.get(endCode);
				return AIR_FEE + basePrice;
			} else if (startCode.equals("435") && map_435.containsKey(endCode)) {
				int basePrice = map_435.get(endCode);
				return AIR_FEE + basePrice;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Each table gets nine entries, one for each other code from 426 to 435, and none for its own
	 * code.
	 */
	private static void initMap() {

		map_426.put("427", 1050);
		map_426.put("428", 1050);
		map_426.put("429", 1050);
		map_426.put("430", 1250);
		map_426.put("431", 1450);
		map_426.put("432", 1550);
		map_426.put("433", 3250);
		map_426.put("434", 3650);
		map_426.put("435", 3950);

		map_427.put("426", 1050);
		map_427.put("428", 1050);
		map_427.put("429", 1050);
		map_427.put("430", 1250);
		map_427.put("431", 1350);
		map_427.put("432", 1450);
		map_427.put("433", 3150);
		map_427.put("434", 3550);
		map_427.put("435", 3850);

		map_428.put("426", 1050);
		map_428.put("427", 1050);
		map_428.put("429", 1050);
		map_428.put("430", 1150);
		map_428.put("431", 1350);
		map_428.put("432", 1450);
		map_428.put("433", 3150);
		map_428.put("434", 3550);
		map_428.put("435", 3850);

		map_429.put("426", 1050);
		map_429.put("427", 1050);
		map_429.put("428", 1050);
		map_429.put("430", 1150);
		map_429.put("431", 1250);
		map_429.put("432", 1350);
		map_429.put("433", 3050);
		map_429.put("434", 3450);
		map_429.put("435", 3750);

		// Row 430 mirrors column 430 of the other rows; for example, 426 to 430 and 430 to 426 are
		// both 1250.
		map_430.put("426", 1250);
		map_430.put("427", 1250);
		map_430.put("428", 1150);
		map_430.put("429", 1150);
		map_430.put("431", 1050);
		map_430.put("432", 1150);
		map_430.put("433", 2850);
		map_430.put("434", 3250);
		map_430.put("435", 3550);

		map_431.put("426", 1450);
		map_431.put("427", 1350);
		map_431.put("428", 1350);
		map_431.put("429", 1250);
		map_431.put("430", 1050);
		map_431.put("432", 1050);
		map_431.put("433", 2450);
		map_431.put("434", 2850);
		map_431.put("435", 3050);

		map_432.put("426", 1550);
		map_432.put("427", 1450);
		map_432.put("428", 1450);
		map_432.put("429", 1350);
		map_432.put("430", 1150);
		map_432.put("431", 1050);
		map_432.put("433", 1700);
		map_432.put("434", 2100);
		map_432.put("435", 2400);

		map_433.put("426", 3250);
		map_433.put("427", 3150);
		map_433.put("428", 3150);
		map_433.put("429", 3050);
		map_433.put("430", 2850);
		map_433.put("431", 2450);
		map_433.put("432", 1700);
		map_433.put("434", 2100);
		map_433.put("435", 2100);

		map_434.put("426", 3650);
		map_434.put("427", 3550);
		map_434.put("428", 3550);
		map_434.put("429", 3450);
		map_434.put("430", 3250);
		map_434.put("431", 2850);
		map_434.put("432", 2100);
		// Rows 434 and 435 give 900 for their hops to each other and to 433, while row 433 gives
		// 2100 for both. Lookups here therefore depend on direction: 433 to 434 returns 2400, but
		// 434 to 433 returns 1200.
		map_434.put("433", 900);
		map_434.put("435", 900);

		map_435.put("426", 3950);
		map_435.put("427", 3850);
		map_435.put("428", 3850);
		map_435.put("429", 3750);
		map_435.put("430", 3550);
		map_435.put("431", 3050);
		map_435.put("432", 2400);
		map_435.put("433", 900);
		map_435.put("434", 900);

	}

}
