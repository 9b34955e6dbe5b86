/*
 * Immutable holder for one listed item's display strings and coordinates; besides plain getters,
 * it measures the straight-line distance from a given point to its own stored position.
 */
package com.lordazo.subway.demo;

import android.location.Location;

public class TourBestDemo {
	
	private String thumbUrl	 = null;
	private String contentTitle	 = null;
	private String contentDesc	 = null;
	private String contentPay	 = null;
	private String linkUrl	 = null;
	
	private double longitude	 = 0;
	private double latitude	 = 0;
	
	/**
	 * Takes longitude before latitude, while getDistance takes latitude first, so positional
	 * arguments are easy to swap.
	 */
	public TourBestDemo(
			String thumbUrl		, 
			String contentTitle	, 
			String contentDesc	, 
			String contentPay	, 
			String linkUrl		, 
			double longitude	, 
			double latitude		) {
		
		this.thumbUrl		=	thumbUrl;
		this.contentTitle	=	contentTitle;
		this.contentDesc	=	contentDesc;
		this.contentPay		=	contentPay;
		this.linkUrl		=	linkUrl;
		this.longitude		=	longitude;
		this.latitude		=	latitude;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getTitle() {
		return contentTitle;
	}

	public String getDesc() {
		return contentDesc;
	}
	
	public String getPay() {
		return contentPay;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
	
	/**
	 * Returns whole meters from Location.distanceTo, truncated by the cast (1234.9 m gives 1234);
	 * if any of the four coordinates is zero or negative it skips measuring and returns -1.
	 */
	public int getDistance( double stationLatitude, double stationLongitude) {
		int distance = -1;
		if(this.latitude>0 && this.longitude>0 && stationLatitude > 0 && stationLongitude > 0) {
			Location l1 = new Location("myLocation");
			
			l1.setLatitude(stationLatitude);
			l1.setLongitude(stationLongitude);
			
			Location l2 = new Location("tagetLocation");
			l2.setLatitude(this.latitude);
			l2.setLongitude(this.longitude);
			distance = (int)l1.distanceTo(l2);
		}
		return distance;
	}

}
