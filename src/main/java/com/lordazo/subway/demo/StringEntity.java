/*
 * Mutable four-string holder whose setters and getters pair one to one. Any field a reader never
 * sets stays null, so callers should expect only some of name, version, url and stationName to be
 * filled for a given entry.
 */
package com.lordazo.subway.demo;

/** One entry read by StringHandler: a name with its version, address or station name. */
public class StringEntity {
	private String name;
	private String version;
	private String url;
	private String stationName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
