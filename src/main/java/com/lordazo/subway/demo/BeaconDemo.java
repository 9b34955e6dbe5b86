/*
 * Immutable record of a push message: id, ticker title, content text, big picture, contents and
 * date, all strings set once by the constructor and read through getters.
 */
package com.lordazo.subway.demo;

public class BeaconDemo {
	private String push_id;
	private String ticker_title;
	private String content_text;
	private String big_picture;
	private String contents;
	private String date;
	public BeaconDemo(String push_id, String ticker_title, String content_text, String big_picture,String contents,String date) {
		this.push_id = push_id;
		this.ticker_title = ticker_title;
		this.content_text = content_text;
		this.big_picture = big_picture;
		this.contents = contents;
		this.date = date;
	}
	public String getPush_id() {
		return push_id;
	}
	public String getTicker_title() {
		return ticker_title;
	}
	public String getContent_text() {
		return content_text;
	}
	public String getBig_picture() {
		return big_picture;
	}
	public String getContents() {
		return contents;
	}
	public String getDate() {
		return date;
	}
	
	/**
	 * Builds a one-line text of all six fields in constructor order.
	 */
	public String toString() {
		return "BeaconDemo [push_id=" + push_id + ", ticker_title=" + ticker_title + ", content_text=" +content_text + ", big_picture=" + big_picture 
				+ ", contents="+contents + ", scenario_id=" + date + "]";
	}
	
}
