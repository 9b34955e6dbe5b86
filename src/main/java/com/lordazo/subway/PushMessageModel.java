/*
 * Serializable holder for a push message whose text fields are kept Base64-encoded, as passed to
 * the constructor. Each getter except getImageUrl decodes its field as UTF-8 on every call, while
 * toString prints the encoded values.
 */
package com.lordazo.subway;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PushMessageModel implements Serializable{


	private static final long serialVersionUID = 1L;
	private String body;
	private String type; // 푸시 구분 값
	private String value;
	private String promo;
	private String pushId;
	private String imageUrl;
	
	
	public PushMessageModel(String body, String type, String value, String promo, String pushId, String imageUrl) {
		super();
		this.body = body;
		this.type = type;
		this.value = value;
		this.promo = promo;
		this.pushId = pushId;
		this.imageUrl = imageUrl;
	}
	
	
	/**
	 * Returned as stored, without decoding.
	 */
	public String getImageUrl() {
		return imageUrl;
	}


	public String getPromo() {
		return decodedString(promo);
	}


	public String getBody() {
		return decodedString(body);
	}


	public String getType() {
		return decodedString(type);
	}


	public String getValue() {
		return decodedString(value);
	}


	public String getPushId() {
		return decodedString(pushId);
	}
	
	
	/**
	 * Decodes Base64 with the default flags and reads the bytes as UTF-8; if that charset is
	 * unavailable, the empty string is returned.
	 */
	private String decodedString(String arg) {
		
		String result = "";
		
		try {
			byte[] valueDecoded = Base64.decode(arg, Base64.DEFAULT);
			result = new String(valueDecoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}


	@Override
	public String toString() {
		return "PushMessageModel [body=" + body + ", type=" + type
				+ ", value=" + value + ", promo=" + promo + ", pushId="
				+ pushId + "]";
	}
	
	
	

}
