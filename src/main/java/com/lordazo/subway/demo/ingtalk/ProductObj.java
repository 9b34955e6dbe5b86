/*
 * Read-only record of id, name and thumbImg. Nothing here assigns them, so each may be null.
 */
package com.lordazo.subway.demo.ingtalk;

/** A place of a talk theme. */
public class ProductObj {
	private String id;
	private String name;
	private String thumbImg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getThumbImg() {
		return thumbImg;
	}
}
