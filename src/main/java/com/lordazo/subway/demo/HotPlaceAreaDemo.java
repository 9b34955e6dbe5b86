/*
 * Read-only area record: the constructor sets areaId, areaName and cityCd once, and getters expose
 * only the first two.
 */
package com.lordazo.subway.demo;

/** An area filter of the hot-place list. */
public class HotPlaceAreaDemo {
	private String areaId;
	private String areaName;
	private String cityCd;

	public HotPlaceAreaDemo(String areaId, String areaName, String cityCd) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.cityCd = cityCd;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
