/*
 * Mutable record for a reminder: a time, a line, a name in simplified Chinese, traditional
 * Chinese, Japanese and English, a position, an id, an alarm type, a number and an mmid. Each
 * value is written through its setter and read through its getter with no checks or conversion.
 */
package com.lordazo.subway.demo;

public class RemindDemo {

	private String time;
	private String line;
	private String simpleChinese;
	private String tradChinese;
	private String japanese;
	private String english;
	/**
	 * The int fields position, alarmType, number and mmid read as 0 until set, and the string
	 * fields read as null.
	 */
	private int position;
	private String id;
	private int alarmType;
	private int number;
	private int mmid;// 闹钟id
	/**
	 * 提醒时间
	 * @return
	 */
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * 线路
	 * @return
	 */
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	/**
	 * 简体
	 * @return
	 */
	public String getSimpleChinese() {
		return simpleChinese;
	}
	public void setSimpleChinese(String simpleChinese) {
		this.simpleChinese = simpleChinese;
	}
	/**
	 * 繁体
	 * @return
	 */
	public String getTradChinese() {
		return tradChinese;
	}
	public void setTradChinese(String tradChinese) {
		this.tradChinese = tradChinese;
	}
	/**
	 * 日语
	 * @return
	 */
	public String getJapanese() {
		return japanese;
	}
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}
	/**
	 * 欧美
	 * @return
	 */
	public String getEnglish() {
		return english;
	}
	/**
	 * The English value is written through setEnlish and read through getEnglish, so both names
	 * must be used as they stand.
	 */
	public void setEnlish(String ingish) {
		this.english = ingish;
	}
	/**
	 * 查寻位置
	 * @return
	 */
	public int getposition() {
		return position;
	}
	public void setposition(int position) {
		this.position = position;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 提醒方式
	 * @return
	 */
	public int getalarmType() {
		return alarmType;
	}
	public void setalarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	/**
	 * 站数
	 * @return
	 */
	public int getnumber() {
		return number;
	}
	public void setnumber(int number) {
		this.number = number;
	}
	
	public int getMmid() {
		return mmid;
	}
	public void setMmid(int mmid) {
		this.mmid = mmid;
	}
	
}
