/*
 * Holds one alarm record: a line value, an alarm time string, a minute count and the same text in
 * four languages (simplified and traditional Chinese, Japanese, English), with getters, setters
 * and a toString that prints every field.
 */
package com.lordazo.subway.demo;

public class Alarm {
	/**
	 * _id is public and set by neither constructor, so it keeps 0 unless a caller assigns it
	 * directly.
	 */
	public  int _id;
	private String line;
	/**
	 * The alarm time is kept as a plain string; this class checks no format.
	 */
	private String alarm_time;
	private int minute;
	private String simpleChinese;
	private String tradChinese;
	private String japanese;
	private String english;
	
	public Alarm(){}
	
	/**
	 * Fills every field but _id; the jap and eng arguments go to japanese and english.
	 */
	public Alarm(String line, String alarm_time, int minute, String simpleChinese, String tradChinese, String jap, String eng) {
		this.line = line;
		this.alarm_time = alarm_time;
		this.minute = minute;
		this.simpleChinese = simpleChinese;
		this.tradChinese = tradChinese;
		this.japanese = jap;
		this.english = eng;
	}
	
	public String getAlarm_time() {
		return alarm_time;
	}
	public void setAlarm_time(String alarm_time) {
		
		this.alarm_time = alarm_time;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	
	public String getSimpleChinese() {
		return simpleChinese;
	}

	public void setSimpleChinese(String simpleChinese) {
		this.simpleChinese = simpleChinese;
	}

	public String getTradChinese() {
		return tradChinese;
	}

	public void setTradChinese(String tradChinese) {
		this.tradChinese = tradChinese;
	}

	public String getJapanese() {
		return japanese;
	}

	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}
	
	@Override
	public String toString() {
		return "Alarm [_id=" + _id + ", alarm_time=" + alarm_time + ", minute=" + minute + ", line=" + line + ", simpleChinese=" + simpleChinese
				+ ", tradChinese=" + tradChinese + ", japanese=" + japanese + ", english=" + english +"]";
	}
	
}
