/*
 * Read-only theme record. getProductList returns the stored list itself, so a caller that changes
 * it changes this object, and the list may be null.
 */
package com.lordazo.subway.demo.ingtalk;

import java.util.ArrayList;

/** A theme of the talk with its places. */
public class ThemeCateObj {
	private String cateId;
	private String themeName;
	private ArrayList<ProductObj> productList;

	public String getCateId() {
		return cateId;
	}

	public String getThemeName() {
		return themeName;
	}

	public ArrayList<ProductObj> getProductList() {
		return productList;
	}
}
