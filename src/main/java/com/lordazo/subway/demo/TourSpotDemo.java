/*
 * Mutable record for a tourist spot with names in several languages and a position parsed from
 * text. getName picks one name by the static SystemConst.language, and getSpotDistance measures
 * from a given point to the parsed position.
 */
package com.lordazo.subway.demo;

import android.location.Location;

import com.lordazo.subway.constant.SystemConst;

public class TourSpotDemo {
	String frcode			;
	String simpleChinese	;
	String tradChinese		;
	String japanese			;
	String english			;
	String korean           ;
	double latitude			;
	double longitude		;
	
	/**
	 * Language 0 returns simpleChinese, 1 tradChinese, 2 japanese, 3 english; other values give
	 * the empty string, and korean is never chosen.
	 */
	public String getName() {
		String name = "";
		if 		( SystemConst.language == 0){
			name = getSimpleChinese();
		}else if( SystemConst.language == 1){
			name = getTradChinese();
		}else if( SystemConst.language == 2){
			name = getJapanese();
		}else if( SystemConst.language == 3){
			name = getEnglish();
		}
		return name;
	}
	
	public void setKorean(String korean) {
		this.korean = korean;
	}
	
	public String getKorean() {
		return korean;
	}
	
	public void setSimpleChinese(String simpleChinese) {
		this.simpleChinese = simpleChinese;
	}
	
	public String getSimpleChinese() {
		return simpleChinese;
	}
	
	public void setTradChinese(String tradChinese) {
		this.tradChinese = tradChinese;
	}
	
	public String getTradChinese() {
		return tradChinese;
	}
	
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}
	
	public String getJapanese() {
		return japanese;
	}
	
	public void setEnglish(String english) {
		this.english = english;
	}
	
	public String getEnglish() {
		return this.english;
	}
	
	/**
	 * Any parse failure, including a null argument, leaves 0: "37.56" stores 37.56, "abc" stores
	 * 0, and a stored 0 later makes getSpotDistance return -1.
	 */
	public void setLatitude(String latitude)	{
		double latitude_ = 0;
		try{
			latitude_ = Double.parseDouble(latitude);
		}catch(Exception e){
			
		}
		this.latitude = latitude_;
	}
	
	public double getLatitude()	{
		return this.latitude;
	}
	
	public void setLongitude(String longitude)	{
		double longitude_ = 0;
		try{
			longitude_ = Double.parseDouble(longitude);
		}catch(Exception e){
			
		}
		this.longitude = longitude_;
	}
	
	public double getLongitude()	{
		return this.longitude;
	}
	
	/**
	 * Unlike the other distance helpers this keeps the fractional meters, so 87.6 m stays 87.6; -1
	 * means a coordinate on either side was zero or below.
	 */
	public double getSpotDistance(double slatitude, double slongitude) {
		double distance = -1;
		if(this.latitude>0 && this.longitude>0 && slatitude > 0 && slongitude > 0) {
			Location l1 = new Location("myLocation");
			
			l1.setLatitude(slatitude);
			l1.setLongitude(slongitude);
			
			Location l2 = new Location("tagetLocation");
			l2.setLatitude(this.latitude);
			l2.setLongitude(this.longitude);
			
			distance = l1.distanceTo(l2);
		}
		return distance;
	}
	
	public void setFrCode(String frcode) {
		this.frcode = frcode;
	}
	
	public String getFrCode() {
		return this.frcode;
	}	

}
