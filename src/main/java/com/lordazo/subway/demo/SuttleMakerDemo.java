/*
 * Mutable marker record with setter and getter pairs and no checks on any value.
 */
package com.lordazo.subway.demo;

/** A shuttle-bus marker on the map: the station (scode), its position and its link. */
public class SuttleMakerDemo {
	private String scode;
	/**
	 * posX and posY are ints that default to 0. An unset marker therefore sits at 0,0 instead of
	 * being absent, and the coordinate unit is not fixed here.
	 */
	private int posX;
	private int posY;
	private String linkUrl;

	public String getScode() {
		return scode;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
