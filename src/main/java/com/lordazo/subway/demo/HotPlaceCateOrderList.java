/*
 * Pairs a category id with its default sort key as two strings that are set independently. Both
 * stay null until their setters run, and nothing here parses or orders them.
 */
package com.lordazo.subway.demo;

/**
 * 热点商品分类排序
 *
 */
public class HotPlaceCateOrderList {
	
	private String cateId;				// 商品分类ID

	private String defSortKey;			// 默认排序号

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getDefSortKey() {
		return defSortKey;
	}

	public void setDefSortKey(String defSortKey) {
		this.defSortKey = defSortKey;
	}
	
}
