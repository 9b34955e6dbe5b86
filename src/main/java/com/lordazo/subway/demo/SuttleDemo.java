/*
 * Mutable record with an id, a thumbnail URL, a name in a plain form and four language variants,
 * and a list of SuttleMakerDemo items. get returns the variant for the language index in
 * SystemConst.language, while getName returns the plain name field.
 */
package com.lordazo.subway.demo;

import com.lordazo.subway.constant.SystemConst;

import java.util.ArrayList;

public class SuttleDemo {

	String suttle_id;
	String thumb_url;
	String name;
	String name_simp;
	String name_orig;
	String name_jap;
	String name_eng;
	
	/**
	 * Starts as an empty list, so getMakerList returns an empty list rather than null until
	 * setMakerList replaces it.
	 */
	ArrayList<SuttleMakerDemo> makerList = new ArrayList<SuttleMakerDemo>();
	
	public String get()
	{
		// Indexes 0 to 3 pick _simp, _orig, _jap and _eng. Any other index returns the empty
		// string.
		String rst = "";
		if (SystemConst.language == 0) {
			rst = name_simp;
		} else if (SystemConst.language == 1) {
			rst = name_orig;
		} else if (SystemConst.language == 2) {
			rst = name_jap;
		} else if (SystemConst.language == 3) {
			rst = name_eng;
		}
		return rst;
	}

	public void setSuttleId(String str)
	{
		suttle_id = str;
	}
	
	public String getSuttleId()
	{
		return suttle_id;
	}
	
	public void setThumbUrl(String str)
	{
		thumb_url = str;
	}
	
	public String getThumbUrl()
	{
		return thumb_url;
	}
	
	public void setName(String str)
	{
		name = str;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName_simp(String str)
	{
		name_simp = str;
	}
	
	public String getName_simp()
	{
		return name_simp;
	}
	
	public void setName_orig(String str)
	{
		name_orig = str;
	}
	
	public String getName_orig()
	{
		return name_orig;
	}
	
	public void setName_jap(String str)
	{
		name_jap = str;
	}
	
	public String getName_jap()
	{
		return name_jap;
	}
	
	public void setName_eng(String str)
	{
		name_eng = str;
	}
	
	public String getName_eng()
	{
		return name_eng;
	}
	
	public void setMakerList(ArrayList<SuttleMakerDemo> demoList)
	{
		// Stores the caller's list itself, so later changes to that list are visible here.
		makerList = demoList;
	}
	
	public ArrayList<SuttleMakerDemo> getMakerList()
	{
		return makerList;
	}
	
}
