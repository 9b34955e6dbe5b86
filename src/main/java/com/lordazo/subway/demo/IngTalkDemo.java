/*
 * Mutable holder for one talk message, filled and read through matching setters and getters with
 * no validation. Unset strings read null and the int id reads 0.
 */
package com.lordazo.subway.demo;

/** One message of the talk (chat): who sent it, its type, text or image, and when. */
public class IngTalkDemo {
	/**
	 * id is an int, so before setId runs it reads 0. That cannot be told apart from a real id of
	 * 0.
	 */
	private int id;
	/**
	 * The two device id strings are stored independently. Nothing here checks that they differ or
	 * that either is non-null.
	 */
	private String deviceId;
	private String toDeviceId;
	private String msgType;
	private String msg;
	private String nickname;
	private String profileImg;
	/**
	 * Each picture comes as a full string and a thumbnail string (profileImg with
	 * profileThumbnail, image with thumbnail). Each is set on its own, so one can be present
	 * without the other.
	 */
	private String profileThumbnail;
	private String image;
	private String thumbnail;
	/**
	 * regDate is kept as text rather than a date type, so any parsing or ordering by time is left
	 * to callers.
	 */
	private String regDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToDeviceId() {
		return toDeviceId;
	}

	public void setToDeviceId(String toDeviceId) {
		this.toDeviceId = toDeviceId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public void setProfileImg(String profileImg) {
		this.profileImg = profileImg;
	}

	public String getProfileThumbnail() {
		return profileThumbnail;
	}

	public void setProfileThumbnail(String profileThumbnail) {
		this.profileThumbnail = profileThumbnail;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
}
