/*
 * Immutable banner record built from five strings (sequence, title, image URL, link type and link
 * value) that has getters only, so values can change only by creating a new object.
 */
package com.lordazo.subway.demo;

public class BannerDemo {
	private String seq;
	private String title;
	private String img_url;
	private String link_type;
	private String link_value;
	public BannerDemo(String seq, String title, String img_url,String link_type,String link_value) {
		this.seq = seq;
		this.title = title;
		this.img_url = img_url;
		this.link_type = link_type;
		this.link_value = link_value;
	}
	public String getSeq() {
		return seq;
	}
	public String getTitle() {
		return title;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getLink_type() {
		return link_type;
	}
	public String getLink_value() {
		return link_value;
	}
	/**
	 * Prints every field except seq.
	 */
	public String toString() {
		return "BannerDemo [title=" + title + ", img_url=" + img_url + ", link_type=" +link_type + ", link_value=" + link_value + "]";
	}
	
}
