/*
 * Groups five lists (category order, theme categories, areas, banners and products) into one
 * container. No field is initialized, so each getter returns null until its setter runs, and the
 * setters keep the passed list reference rather than a copy.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

/**
 * 热点信息类
 */
public class HotPlaceDemo {
	
	private ArrayList<HotPlaceCateOrderList> cateOrderList;					// 热点列表分类排序
	private ArrayList<HotPlaceCateDemo> themeCateList;						// 热点分类列表
	private ArrayList<HotPlaceAreaDemo> areaList;							// 区域类
	private ArrayList<HotPlaceBannerDemo> bannerList;						// 标题栏类
	private ArrayList<HotPlaceProductDemo> productList;						// 热点信息类
	
	public ArrayList<HotPlaceCateOrderList> getCateOrderList() {
		return cateOrderList;
	}
	public void setCateOrderList(ArrayList<HotPlaceCateOrderList> cateOrderList) {
		this.cateOrderList = cateOrderList;
	}
	/**
	 * The accessor names say ThemeCategory while the backing field is themeCateList, so search for
	 * getThemeCategory and setThemeCategory when tracing uses.
	 */
	public ArrayList<HotPlaceCateDemo> getThemeCategory() {
		return themeCateList;
	}
	public void setThemeCategory(ArrayList<HotPlaceCateDemo> themeCategory) {
		this.themeCateList = themeCategory;
	}
	public ArrayList<HotPlaceAreaDemo> getAreaList() {
		return areaList;
	}
	public void setAreaList(ArrayList<HotPlaceAreaDemo> areaList) {
		this.areaList = areaList;
	}
	public ArrayList<HotPlaceBannerDemo> getBannerList() {
		return bannerList;
	}
	public void setBannerList(ArrayList<HotPlaceBannerDemo> bannerList) {
		this.bannerList = bannerList;
	}
	public ArrayList<HotPlaceProductDemo> getProductList() {
		return productList;
	}
	public void setProductList(ArrayList<HotPlaceProductDemo> productList) {
		this.productList = productList;
	}
	
}
