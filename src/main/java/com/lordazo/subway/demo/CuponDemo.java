package com.lordazo.subway.demo;

import android.location.Location;

/**
 * 优惠券信息类
 */
public class CuponDemo {
	
	/**
	 * 商品缩略图
	 */
	private String thumbUrl;
	
	/**
	 * 商品名称
	 */
	private String cuponTitle;
	
	/**
	 * 商品名称简体中文
	 */
	private String cuponTitle_s;
	
	/**
	 * 商品名称繁体中文
	 */
	private String cuponTitle_t;
	
	/**
	 * 商品名称日文
	 */
	private String cuponTitle_j;
	
	/**
	 * 商品名称英文
	 */
	private String cuponTitle_e;
	
	/**
	 * 优惠活动信息
	 */
	private String cuponDesc;
	
	/**
	 * 优惠活动信息简体中文
	 */
	private String cuponDesc_s;
	
	/**
	 * 优惠活动信息繁体中文
	 */
	private String cuponDesc_t;
	
	
	/**
	 * 优惠活动信息日文
	 */
	private String cuponDesc_j;
	
	/**
	 * 优惠活动信息英文
	 */
	private String cuponDesc_e;
	
	/**
	 * 优惠券id
	 */
	private String cuponId;
	
	/**
	 * 发行数量
	 */
	private String cuponNum;
	
	/**
	 * 优惠券折扣/免条件类型
	 */
	private String cuponValidate;
	
	/**
	 * 优惠券过期时间
	 */
	private String expireDate;
	
	/**
	 * 商品ID
	 */
	private String product_id;
	
	/**
	 * 分类ID
	 */
	private String cate_id;
	
	/**
	 * 纬度
	 */
	private String latitude;
	
	/**
	 * 经度 
	 */
	private String longitude;
	
	/**
	 * 排序号
	 */
	private String best_sort_ord;
	
	
	/**
	 * 设置缩略图
	 * @param thumbUrl 缩略图
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	/**
	 * 获取缩略图
	 * @return 缩略图
	 */
	public String getThumbUrl() {
		return thumbUrl;
	}
	
	
	/**
	 * 设置商品名称
	 * @param title 商品名称
	 */
	public void setTitle(String title) {
		this.cuponTitle = title;
	}
	
	/**
	 * 获取商品名称
	 * @return 商品名称
	 */
	public String getTitle() {
		return cuponTitle;
	}
	
	/**
	 * 设置商品名称简体中文
	 * @param titleSimp 商品名称简体中文
	 */
	public void setTitleSimp(String titleSimp) {
		this.cuponTitle_s = titleSimp;
	}
	
	/**
	 * 获取商品名称简体中文
	 * @return 商品名称简体中文
	 */
	public String getTitleSimp() {
		return cuponTitle_s;
	}
	
	/**
	 * 设置商品名称繁体中文
	 * @param titleTrad 商品名称繁体中文
	 */
	public void setTitleTrad(String titleTrad) {
		this.cuponTitle_t = titleTrad;
	}
	
	/**
	 * 获取商品名称繁体中文
	 * @return 商品名称繁体中文
	 */
	public String getTitleTrad() {
		return cuponTitle_t;
	}
	
	/**
	 * 设置商品名称日文
	 * @param titleJap 商品名称日文
	 */
	public void setTitleJap(String titleJap) {
		this.cuponTitle_j = titleJap;
	}
	
	/**
	 * 获取商品名称日文
	 * @return 商品名称日文
	 */
	public String getTitleJap() {
		return cuponTitle_j;
	}
	
	/**
	 * 设置商品名称英文
	 * @param titleEng 商品名称英文
	 */
	public void setTitleEng(String titleEng) {
		this.cuponTitle_e = titleEng;
	}
	
	/**
	 * 获取商品名称英文
	 * @return 商品名称英文
	 */
	public String getTitleEng() {
		return cuponTitle_e;
	}
	
	/**
	 * 设置优惠活动信息
	 * @param desc 优惠活动信息
	 */
	public void setDesc(String desc) {
		this.cuponDesc = desc;
	}
	
	/**
	 * 获取优惠活动信息
	 * @return 优惠活动信息
	 */
	public String getDesc() {
		return cuponDesc;
	}
	
	/**
	 * 设置优惠活动信息简体中文
	 * @param descSimp 优惠活动信息简体中文
	 */
	public void setDescSimp(String descSimp) {
		this.cuponDesc_s = descSimp;
	}
	
	/**
	 * 获取优惠活动信息简体中文
	 * @return 优惠活动信息简体中文
	 */
	public String getDescSimp() {
		return cuponDesc_s;
	}
	
	/**
	 * 设置优惠活动信息繁体中文
	 * @param descTrad 优惠活动信息繁体中文
	 */
	public void setDescTrad(String descTrad) {
		this.cuponDesc_t = descTrad;
	}
	
	/**
	 * 获取优惠活动信息繁体中文
	 * @return 优惠活动信息繁体中文
	 */
	public String getDescTrad() {
		return cuponDesc_t;
	}
	
	/**
	 * 设置优惠活动信息日文
	 * @param descJap 优惠活动信息日文
	 */
	public void setDescJap(String descJap) {
		this.cuponDesc_j = descJap;
	}
	
	/**
	 * 获取优惠活动信息日文
	 * @return 优惠活动信息日文
	 */
	public String getDescJap() {
		return cuponDesc_j;
	}
	
	/**
	 * 设置优惠活动信息英文
	 * @param descEng 优惠活动信息英文
	 */
	public void setDescEng(String descEng) {
		this.cuponDesc_e = descEng;
	}
	
	/**
	 * 获取优惠活动信息英文
	 * @return 优惠活动信息英文
	 */
	public String getDescEng() {
		return cuponDesc_e;
	}
	
	/**
	 * 设置优惠券Id
	 * @param cuponId 优惠券Id
	 */
	public void setCuponId(String cuponId) {
		this.cuponId = cuponId;
	}
	
	/**
	 * 获取优惠券Id
	 * @return 优惠券Id
	 */
	public String getCuponId() {
		return cuponId;
	}
	
	/**
	 * 设置发行数量
	 * @param cuponNum 发行数量
	 */
	public void setCuponNum(String cuponNum) {
		this.cuponNum = cuponNum;
	}
	
	/**
	 * 获取发行数量
	 * @return 发行数量
	 */
	public String getCuponNum() {
		return cuponNum;
	}
	
	/**
	 * 设置优惠券折扣/免条件类型
	 * @param cuponValidate 优惠券折扣/免条件类型
	 */
	public void setCuponValidate(String cuponValidate) {
		this.cuponValidate = cuponValidate;
	}
	
	/**
	 * 获取优惠券折扣/免条件类型
	 * @return 优惠券折扣/免条件类型
	 */
	public String getCuponValidate() {
		return cuponValidate;
	}
	
	/**
	 * 设置优惠券过期时间
	 * @param expireDate 优惠券过期时间
	 */
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	/**
	 * 获取优惠券过期时间
	 * @return 优惠券过期时间
	 */
	public String getExpireDate() {
		return expireDate;
	}
	
	/**
	 * 设置商品ID
	 * @param productId 商品ID
	 */
	public void setProductId(String productId) {
		this.product_id = productId;
	}
	
	/**
	 * 获取商品ID
	 * @return 商品ID
	 */
	public String getProductId() {
		return product_id;
	}
	
	/**
	 * 设置分类ID
	 * @param cateId 分类ID
	 */
	public void setCateId(String cateId) {
		this.cate_id = cateId;
	}
	
	/**
	 * 获取分类ID
	 * @return 分类ID
	 */
	public String getCateId() {
		return cate_id;
	}
	
	/**
	 * 设置纬度
	 * @param latitude 纬度
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * 获取纬度
	 * @return 纬度
	 */
	public String getLatitude() {
		return latitude;
	}
	
	/**
	 * 设置经度
	 * @param longitude 经度
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	/**
	 * 获取经度
	 * @return 经度
	 */
	public String getLongitude() {
		return longitude;
	}
	
	/**
	 * 设置排序号
	 * @param sortOrd 排序号
	 */
	public void setSortOrd(String sortOrd) {
		// The raw string is stored as given; it is parsed into a number only when getSortOrd is
		// called.
		this.best_sort_ord = sortOrd;
	}
	
	/**
	 * 获取排序号
	 * @return 排序号
	 */
	public double getSortOrd() {
		// A null or non-numeric best_sort_ord falls back to 99999999 instead of throwing, and the
		// parse error is dropped without logging.
		double returnNum = 99999999;
		try {
			returnNum = Double.parseDouble(this.best_sort_ord);
		} catch (Exception ex) {}
		return returnNum;
	}
	
	
	/**
	 * 取得优惠券位置距离当前位置的距离
	 * @param myLocation 当前位置
	 * @return 距离
	 */
	public int getDistance(Location myLocation) {

		// The result stays -1 unless a location is passed and both coordinates parse to positive
		// values, so -1 means "no distance".
		double result = -1;					// 距离
		double lat = 0;						// 纬度
		double lon = 0;						// 经度
		
		// 取得优惠券位置的纬度和经度
		try {
			// If latitude parses but longitude fails, lat keeps its value while lon stays 0, and
			// the positive check below still rejects the pair.
			lat = Double.parseDouble(this.latitude);
			lon = Double.parseDouble(this.longitude);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// 计算优惠券位置离我的距离
		if (myLocation != null && lat > 0 && lon > 0) {
			Location targetLocation = new Location("tagetLocation");
			targetLocation.setLatitude(lat);
			targetLocation.setLongitude(lon);
			// distanceTo gives metres as a float; the int cast below drops the fraction, so 152.9
			// becomes 152.
			result = myLocation.distanceTo(targetLocation);
		}

		return (int) result;
	}
}
