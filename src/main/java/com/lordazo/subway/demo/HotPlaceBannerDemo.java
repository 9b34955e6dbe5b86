/*
 * Read-only banner record: nothing in this class assigns its four strings, so each stays null
 * unless it is set from outside the class.
 */
package com.lordazo.subway.demo;

/** A banner of the hot-place list; bannerLinkType tells how bannerUrl opens. */
public class HotPlaceBannerDemo {
	private String bannerId;
	private String bannerImg;
	private String bannerLinkType;
	private String bannerUrl;

	public String getBannerId() {
		return bannerId;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public String getBannerLinkType() {
		return bannerLinkType;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}
}
