/*
 * Mutable record for one hot-place item, mixing product data (id, name, summary, thumbnail,
 * nearest station, reply and favourite counts, distance) with banner fields and a few flags. The
 * type and viewType strings are stored as given and never interpreted here. Counts and recom
 * default to 0 and strings to null.
 */
package com.lordazo.subway.demo;

public class HotPlaceProductDemo {
	
	private String type;						// 热点信息分类
	
	private String id;							// 商品ID
	
	private String name;						// 商品名称
	
	private String summary;						// 商品摘要
	
	private String thumbImg;					// 图片地址
	
	private String nearStationName;				// 最近站台名称
	
	private int replyCnt;						// 获得评论数量
	
	private int favCnt;							// 收藏数量

	/**
	 * Held as a double; two setDistance overloads, one taking float and one taking double, both
	 * write this same field.
	 */
	private double distance;						// 距离
	
	private String bannerId;					// 标题栏ID
	
	private String bannerImg;					// 标题栏图片地址
	
	private String bannerLink;					// 标题栏链接地址
	
	private String bannerLinkType;				// 标题栏链接类型
	
	private int recom;							// 是否推荐
	
	/**
	 * The setter does not check the value, so any string, not only the two letters the field
	 * comment names, passes through unchanged.
	 */
	private String favorYn;						// 是否已经收藏 Y 已经收藏　N没有收藏
	
	private String viewType;
	
	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public int getRecom() {
		return recom;
	}

	public void setRecom(int recom) {
		this.recom = recom;
	}

	public String getFavorYn() {
		return favorYn;
	}

	public void setFavorYn(String favorYn) {
		this.favorYn = favorYn;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getThumbImg() {
		return thumbImg;
	}
	
	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}
	
	public String getNearStationName() {
		return nearStationName;
	}
	
	public void setNearStationName(String nearStationName) {
		this.nearStationName = nearStationName;
	}
	
	public int getReplyCnt() {
		return replyCnt;
	}
	
	public void setReplyCnt(int replyCnt) {
		this.replyCnt = replyCnt;
	}
	
	public int getFavCnt() {
		return favCnt;
	}
	
	public void setFavCnt(int favCnt) {
		this.favCnt = favCnt;
	}
	
	public double getDistance() {
		return distance;
	}
	
	/**
	 * A float argument lands here and is widened to double on store; for example 12.5f is stored
	 * as 12.5.
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public String getBannerLink() {
		return bannerLink;
	}

	public void setBannerLink(String bannerLink) {
		this.bannerLink = bannerLink;
	}

	public String getBannerLinkType() {
		return bannerLinkType;
	}

	public void setBannerLinkType(String bannerLinkType) {
		this.bannerLinkType = bannerLinkType;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	/**
	 * The double overload; a double argument selects this one, while a float variable selects the
	 * float version above, and both end in the same field.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Omits recom, favorYn and viewType, so log output built from this string will not show those
	 * three fields.
	 */
	@Override
	public String toString() {
		return "HotPlaceProductDemo [type=" + type + ", id=" + id + ", name="
				+ name + ", summary=" + summary + ", thumbImg=" + thumbImg
				+ ", nearStationName=" + nearStationName + ", replyCnt="
				+ replyCnt + ", favCnt=" + favCnt + ", distance=" + distance
				+ ", bannerId=" + bannerId + ", bannerImg=" + bannerImg
				+ ", bannerLink=" + bannerLink + ", bannerLinkType="
				+ bannerLinkType + "]";
	}
	
}
