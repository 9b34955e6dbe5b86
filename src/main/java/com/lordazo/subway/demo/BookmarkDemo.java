/*
 * Plain mutable holder for one bookmark. Each of the four strings is set and read only through its
 * own setter and getter, and no value is checked.
 */
package com.lordazo.subway.demo;

/** A route bookmark kept on the device (tbl_bookmark): a name and its two station codes. */
public class BookmarkDemo {
	/**
	 * Every field stays null until its setter runs. Nothing here rejects an empty or missing code.
	 */
	private String city;
	private String name;
	private String startCode;
	private String endCode;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartCode() {
		return startCode;
	}

	public void setStartCode(String startCode) {
		this.startCode = startCode;
	}

	public String getEndCode() {
		return endCode;
	}

	public void setEndCode(String endCode) {
		this.endCode = endCode;
	}
}
