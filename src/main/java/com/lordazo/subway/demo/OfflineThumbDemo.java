/*
 * Immutable holder for an offline thumbnail: an image URL plus a title and a description, each in
 * four language variants, all fixed by the constructor.
 */
package com.lordazo.subway.demo;

public class OfflineThumbDemo {

	String thumb_url = null;
	String title_simp = null;
	String title_orig = null;
	String title_jap = null;
	String title_eng = null;
	String desc_simp = null;
	String desc_orig = null;
	String desc_jap = null;
	String desc_eng = null;

	/**
	 * The arguments do not follow the field order: after the URL come the _simp and _orig titles,
	 * then the _simp and _orig descriptions, then the _jap and _eng titles and the _jap and _eng
	 * descriptions.
	 */
	public OfflineThumbDemo(String url, String tsimp, String torig, String dsimp, String dorig,
			String tjap, String teng, String djap, String deng) {
		
		thumb_url = url;
		title_simp = tsimp;
		title_orig = torig;
		title_jap = tjap;
		title_eng = teng;
		desc_simp = dsimp;
		desc_orig = dorig;
		desc_jap = djap;
		desc_eng = deng;
		
	}

	public String getThumbUrl()
	{
		return thumb_url;
	}
	
	/**
	 * getTitle and getDesc return the _simp values, while getTitle_ and getDesc_ return the _orig
	 * ones.
	 */
	public String getTitle()
	{
		return title_simp;
	}
	public String getTitle_()
	{
		return title_orig;
	}
	
	
	public String getTitle_jap()
	{
		return title_jap;
	}
	public String getTitle_eng()
	{
		return title_eng;
	}
	
	public String getDesc()
	{
		return desc_simp;
	}
	
	public String getDesc_()
	{
		return desc_orig;
	}

	public String getDesc_jap()
	{
		return desc_jap;
	}
	public String getDesc_eng()
	{
		return desc_eng;
	}
	
}
