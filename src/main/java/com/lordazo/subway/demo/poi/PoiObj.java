/*
 * Groups the detail of one place: a nested PoiInfo for the place's own fields, plus three lists of
 * tips, tip photos and notes. No code here assigns any field, so each may be null. The getters
 * hand back the stored lists themselves rather than copies, so changes made through them reach
 * this object.
 */
package com.lordazo.subway.demo.poi;

import java.util.ArrayList;

/** The detail of a place (POI) with its tips, photos and travel notes. */
public class PoiObj {
	private PoiInfo poiInfo;
	private ArrayList<TipObj> tips;
	/**
	 * This tipImgs list is separate from the tipImgs list each TipObj carries. Nothing here keeps
	 * the two levels in step.
	 */
	private ArrayList<TipImgObj> tipImgs;
	private ArrayList<MafengwoObj> mafengwo;

	public PoiInfo getPoiInfo() {
		return poiInfo;
	}

	public ArrayList<TipObj> getTips() {
		return tips;
	}

	public ArrayList<TipImgObj> getTipImgs() {
		return tipImgs;
	}

	public ArrayList<MafengwoObj> getMafengwo() {
		return mafengwo;
	}

	/**
	 * Static nested class, so it holds no link to an outer PoiObj and can be built and read on its
	 * own.
	 */
	public static class PoiInfo {
		private String title;
		private String summary;
		private String addr;
		private String localTitle;
		private String localAddr;
		private String telNum;
		private String telNumSub;
		private String homepage;
		private String holyday;
		private String price;
		private String menu;
		private String checkInOut;
		private String stayInfo;
		private String navi;
		private String viewType;
		private String viewTypeVal;
		private String repImg;
		private String mapUrl;
		private String staticMapUrl;
		private String shareUrl;
		private String benefitBannerImage;
		/**
		 * favorCnt is a String while replyCnt and imgCnt are ints. favorCnt must be parsed before
		 * arithmetic, and parsing a null or empty value throws.
		 */
		private String favorCnt;
		private String favorYn;
		/**
		 * lat and lng are Strings, so callers parse them before using them as coordinates.
		 * Double.parseDouble throws on null or empty text.
		 */
		private String lat;
		private String lng;
		private String nearStationName;
		/**
		 * nearStationSeq and the two counts are ints, so an absent value reads as 0, not null.
		 */
		private int nearStationSeq;
		private int replyCnt;
		private int imgCnt;

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public String getAddr() {
			return addr;
		}

		public String getLocalTitle() {
			return localTitle;
		}

		public String getLocalAddr() {
			return localAddr;
		}

		public String getTelNum() {
			return telNum;
		}

		public String getTelNumSub() {
			return telNumSub;
		}

		public String getHomepage() {
			return homepage;
		}

		public String getHolyday() {
			return holyday;
		}

		public String getPrice() {
			return price;
		}

		public String getMenu() {
			return menu;
		}

		public String getCheckInOut() {
			return checkInOut;
		}

		public String getStayInfo() {
			return stayInfo;
		}

		public String getNavi() {
			return navi;
		}

		public String getViewType() {
			return viewType;
		}

		public String getViewTypeVal() {
			return viewTypeVal;
		}

		public String getRepImg() {
			return repImg;
		}

		public String getMapUrl() {
			return mapUrl;
		}

		public String getStaticMapUrl() {
			return staticMapUrl;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public String getBenefitBannerImage() {
			return benefitBannerImage;
		}

		public String getFavorCnt() {
			return favorCnt;
		}

		public String getFavorYn() {
			return favorYn;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}

		public String getNearStationName() {
			return nearStationName;
		}

		public int getNearStationSeq() {
			return nearStationSeq;
		}

		public int getReplyCnt() {
			return replyCnt;
		}

		public int getImgCnt() {
			return imgCnt;
		}
	}
}
