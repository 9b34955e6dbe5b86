/*
 * Serializable category record holding an id, a theme name, a thumbnail address and a default sort
 * key. The constructor fills the first three, and the sort key stays null until setDefSortKey is
 * called.
 */
package com.lordazo.subway.demo;

import java.io.Serializable;

/**
 * 热点分类类
 *
 */
public class HotPlaceCateDemo implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L; 
	
	private String cateId;					// 分类ID
	
	private String themeName;				// 热点名称 主题名称
	
	private String thumbImg;				// Thumbnail图片地址
	
	/**
	 * The field has a capitalized name, but it is read and written only through getDefSortKey and
	 * setDefSortKey.
	 */
	private String DefsortKey;				// 默认排序号
	
	public HotPlaceCateDemo(String cateId, String themeName, String thumbImg){
		this.cateId = cateId;
		this.themeName = themeName;
		this.thumbImg = thumbImg;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}
	
	public void setDefSortKey(String defsortKey) {
		DefsortKey = defsortKey;
	}
	
	public String getDefSortKey() {
		return DefsortKey;
	}

	/**
	 * Leaves out DefsortKey, so two objects that differ only in sort key print the same text.
	 */
	@Override
	public String toString() {
		return "HotPlaceCateDemo [cateId=" + cateId + ", themeName="
				+ themeName + ", thumbImg=" + thumbImg + "]";
	}	

}
