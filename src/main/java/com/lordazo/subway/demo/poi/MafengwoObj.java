/*
 * Read-only four-string record for one note. No code here sets logo, url, username or comment, so
 * any of them may be null.
 */
package com.lordazo.subway.demo.poi;

/** A travel note about a place from another site. */
public class MafengwoObj {
	private String logo;
	private String url;
	private String username;
	private String comment;

	public String getLogo() {
		return logo;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getComment() {
		return comment;
	}
}
